/*
 * Builds one VisaLifecycleDto record per document status change, from an unused-mark or mark DTO
 * plus values the caller passes in. Each builder follows the same steps. createID makes a stream
 * number from the DTO's user code, the current millisecond and the caller's offset m. The visa
 * code, name and serial number are copied, and the kind field gets the press batch number. Old and
 * new status codes and company codes are set, the operation date is stamped, and getTextStr joins
 * an old-state text and a new-state text into the remark. The class keeps no fields, so calls need
 * no order, and m alone separates stream numbers made for one user in the same millisecond.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.visa.dto.domain.VisaLifecycleDto;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.dto.domain.VsUnUsedMarkDto;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 单证生命周期记录操作辅助类
 * 每个方法生成一条对应操作的单证生命周期记录
 */
public class LifecycleViewHelper {

  /**生成流水号："V"+用户代码+（当前系统时间毫秒数+偏移量）
   *
   * @param usercode
   * @param m 时间偏移量，用于区分同一时刻生成的流水号
   * @return
   * @throws Exception
   */
  public String createID(String usercode,int m) throws Exception {
    // Takes the current time from a new GregorianCalendar, and only its millisecond count is used,
    // so the default time zone does not change the result.
    Calendar utiCalendar = new GregorianCalendar();
    String StampNow = Long.toString(utiCalendar.getTime().getTime());
    // Adds the offset m to the millisecond count. For user code "U1", a clock value of 1700 and m
    // = 3, the result is "VU11703". Two calls in the same millisecond differ only if their m
    // values differ, and a negative m shifts the number back.
    StampNow = Long.toString(Long.parseLong(StampNow) + m);
    StringBuilder id = new StringBuilder();
    id.append("V");
    // The user code is appended with no separator, so nothing marks where it ends and the
    // timestamp begins. A null user code is appended by StringBuilder as the text "null".
    id.append(usercode);
    id.append(StampNow);
    return id.toString();
  }
  /**
   * 拼接状态描述："原状态-->新状态"，任一为空时不加箭头
   * @param oldstr String
   * @param newstr String
   * @return String
   */
  public static String getTextStr(String oldstr,String newstr){
     // str2 is the arrow joining the two texts. It is cleared as soon as either side is null or
     // empty, so a one-sided call returns just the other text: ("库存状态", null) gives "库存状态" and
     // (null, "") gives "".
     String str2="-->";
     String str0="";
     // Null is replaced with an empty string here so that the concat calls below never receive
     // null, which String.concat would reject with a NullPointerException.
     if(oldstr==null||"".equals(oldstr)){
       str2="";
       oldstr="";
     }
     if(newstr==null||"".equals(newstr)){
       str2="";
       newstr="";
     }
      // Builds old text, then arrow, then new text, so ("A", "B") returns "A-->B".
      str0=str0.concat(oldstr);
      str0=str0.concat(str2);
      str0=str0.concat(newstr);
    return str0;
  }

  /**
   * 复核印刷入库操作
   * @param vsUnUsedMarkDto VsUnUsedMarkDto
   * @param visakind String 
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
   */
  public VisaLifecycleDto getReserve_Ecard(VsUnUsedMarkDto vsUnUsedMarkDto,String visakind,int m)
      throws Exception {
    // Records reviewed print warehousing. A visakind of "3" gives old status "99" and the E通卡
    // remark; any other kind gives "98" and the numbered-document remark. The new status is "01"
    // in both cases.
    VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
    // The stream number is keyed to the DTO's user code and the offset m, and the same user code
    // is stored as the operator code below.
    visaLifecycleDto.setStreamNo(createID(vsUnUsedMarkDto.getUserCode(),m));
    visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
    // The kind field receives the DTO's press batch number, not the visakind argument; visakind
    // only steers the old status and the remark.
    visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
    visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
    visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
    // visakind must not be null because equals is called on it. Only the exact literal "3" selects
    // the E通卡 branch.
    visaLifecycleDto.setStatusOld(visakind.equals("3")?"99":"98");
    visaLifecycleDto.setStatusNew("01");
    // Stores whatever DateTool.getdatetime() returns as the operation date; each builder in this
    // class calls it on its own.
    visaLifecycleDto.setOperDate(DateTool.getdatetime());
    visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
    visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
    // Old and new company codes are both taken from the DTO's com code, so the record shows no
    // transfer between companies.
    visaLifecycleDto.setComCodeOld(vsUnUsedMarkDto.getComCode());
    visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
    // The remark is set directly, not through getTextStr, so it has no arrow.
    visaLifecycleDto.setRemark(visakind.equals("3")?"E通卡复核印刷入库":"有号单证复核印刷入库");
    return visaLifecycleDto;
  }
  
  /**
   * 无需复核的印刷入库操作
   * @param vsUnUsedMarkDto VsUnUsedMarkDto
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
   */
  public VisaLifecycleDto getReserve(VsUnUsedMarkDto vsUnUsedMarkDto,int m)
          throws Exception {
        // Unreviewed print warehousing always records "98" to "01". Unlike getReserve_Ecard, this
        // method sets no operator name.
        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
        visaLifecycleDto.setStreamNo(createID(vsUnUsedMarkDto.getUserCode(),m));
        visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
        visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
        visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
        visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
        visaLifecycleDto.setStatusOld("98");
        visaLifecycleDto.setStatusNew("01");
        visaLifecycleDto.setOperDate(DateTool.getdatetime());
        visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
        visaLifecycleDto.setComCodeOld(vsUnUsedMarkDto.getComCode());
        visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
        String str0="有号单证无需复核印刷入库";
        String str1="库存状态";
        // The two fixed texts give the remark "有号单证无需复核印刷入库-->库存状态".
        visaLifecycleDto.setRemark(getTextStr(str0,str1));
        return visaLifecycleDto;
      }

    /**
     * 配送操作
     * @param vsunusedmarkDto VsUnUsedMarkDto
     * @param OldComCode String
     * @param strVisaKind String
     * @param m int
     * @throws Exception
     * @return VisaLifecycleDto
     */
  public VisaLifecycleDto getDelivery(VsUnUsedMarkDto vsunusedmarkDto,String OldComCode,String strVisaKind,int m)
        throws Exception  {
    // Delivery record from the caller's OldComCode to the DTO's com code. strVisaKind "3" keeps
    // status "01" on both sides; any other kind moves "01" to "22".
    VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
    visaLifecycleDto.setStreamNo(createID(vsunusedmarkDto.getUserCode(),m));
    visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
    visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
    visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
    visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
    visaLifecycleDto.setStatusOld("01");
    // strVisaKind must be non-null. It is compared here and again for the remark, and the two
    // tests must agree so that the status and the text match.
    visaLifecycleDto.setStatusNew(strVisaKind.equals("3")?"01":"22");
    visaLifecycleDto.setOperDate(DateTool.getdatetime());
    visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
    visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
    visaLifecycleDto.setComCodeOld(OldComCode);
    visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
    String str0="库存状态";
    // OldComCode is wrapped in parentheses after the old text, and String.concat throws
    // NullPointerException if it is null.
    str0=str0.concat("(").concat(OldComCode).concat(")");
    String str1=strVisaKind.equals("3")?"库存状态"
                :"有号单证配送中状态";
    // Only kind "3" gets the destination com code appended. With OldComCode "C1" and DTO com code
    // "C2", kind "3" gives "库存状态(C1)-->库存状态(C2)" and other kinds give "库存状态(C1)-->有号单证配送中状态".
    if(strVisaKind.equals("3")){
    	str1 = str1.concat("(").concat(vsunusedmarkDto.getComCode()).concat(")");
    }
    visaLifecycleDto.setRemark(getTextStr(str0,str1));
    return visaLifecycleDto;
    }

    /**
     * 库存状态或配送中状态入库
     * @param vsunusedmarkDto VsUnUsedMarkDto
     * @param OldVisaStatus String
     * @param OldComCode String
     * @param m int
     * @throws Exception
     * @return VisaLifecycleDto
     */
    public VisaLifecycleDto getReserve_NoCheck(VsUnUsedMarkDto vsunusedmarkDto,String OldVisaStatus,
                                       String OldComCode,int m) throws Exception {
      // Records a move to stock status "01" at the DTO's com code. The old status and old company
      // come from the caller.
      VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
      visaLifecycleDto.setStreamNo(createID(vsunusedmarkDto.getUserCode(),m));
      visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
      visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
      visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
      visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
      visaLifecycleDto.setStatusOld(OldVisaStatus);
      visaLifecycleDto.setStatusNew("01");
      visaLifecycleDto.setOperDate(DateTool.getdatetime());
      visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
      visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
      visaLifecycleDto.setComCodeOld(OldComCode);
      visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
      // Only "01" and "22" are mapped to texts. Any other OldVisaStatus leaves str0 empty, but the
      // parenthesised code is still appended, so the remark starts like "(C1)-->".
      String str0="";
      if(OldVisaStatus.equals("01")){
        str0 = "库存状态";
      }
      if(OldVisaStatus.equals("22")){
        str0 = "有号单证配送中状态";
      }
      // The arrow is always kept because both sides are non-empty once the parentheses are added.
      // For example, old status "22", OldComCode "C1" and DTO com code "C2" give
      // "有号单证配送中状态(C1)-->库存状态(C2)".
      str0=str0.concat("(").concat(OldComCode).concat(")");
      String str1="库存状态";
      str1=str1.concat("(").concat(vsunusedmarkDto.getComCode()).concat(")");
      visaLifecycleDto.setRemark(getTextStr(str0,str1));
      return visaLifecycleDto;
  }

    /**
     * 撤销回收提交，恢复为库存状态
     * @param vsunusedmarkDto VsUnUsedMarkDto
     * @param VisaStatus String
     * @param OldComCode String
     * @param m int
     * @throws Exception
     * @return VisaLifecycleDto
     */
    public VisaLifecycleDto getRecycleDelete(VsUnUsedMarkDto vsunusedmarkDto,String VisaStatus,
                                       String OldComCode,int m) throws Exception {
      // Records undoing a recycle submission. The VisaStatus argument becomes the old status, and
      // the new status is "01".
      VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
      visaLifecycleDto.setStreamNo(createID(vsunusedmarkDto.getUserCode(),m));
      visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
      visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
      visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
      visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
      visaLifecycleDto.setStatusOld(VisaStatus);
      visaLifecycleDto.setStatusNew("01");
      visaLifecycleDto.setOperDate(DateTool.getdatetime());
      visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
      visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
      visaLifecycleDto.setComCodeOld(OldComCode);
      visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
      String str0="";
      // The remark text is chosen from the DTO's before-status, not from the VisaStatus argument,
      // so the two can disagree. Only "07" is mapped, and a null before-status throws
      // NullPointerException.
      if(vsunusedmarkDto.getBeforeStatus().equals("07")){
        str0 = "有号单证回收提交状态";
      }
      // The parenthesised OldComCode is added even when str0 is empty, which gives
      // "(C1)-->库存状态(C2)" for an unmapped before-status.
      str0=str0.concat("(").concat(OldComCode).concat(")");
      String str1="库存状态";
      str1=str1.concat("(").concat(vsunusedmarkDto.getComCode()).concat(")");
      visaLifecycleDto.setRemark(getTextStr(str0,str1));
      return visaLifecycleDto;
  }

  /**
   * 单证丢失（库存状态或已回收状态变为已丢失状态）
   * @param vsUnUsedMarkDto VsUnUsedMarkDto
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
   */
  public VisaLifecycleDto getAlreadLose(VsUnUsedMarkDto vsUnUsedMarkDto,int m)
          throws Exception {
        // Loss record: the old status is the DTO's before-status, the new status is "05", and the
        // company code does not change.
        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
        visaLifecycleDto.setStreamNo(createID(vsUnUsedMarkDto.getUserCode(),m));
        visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
        visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
        visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
        visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
        visaLifecycleDto.setStatusOld(vsUnUsedMarkDto.getBeforeStatus());
        visaLifecycleDto.setStatusNew("05");
        visaLifecycleDto.setOperDate(DateTool.getdatetime());
        visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
        visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
        visaLifecycleDto.setComCodeOld(vsUnUsedMarkDto.getComCode());
        visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
        String str0="";
        // Only before-status "01" and "08" get a text. Any other value leaves str0 empty,
        // getTextStr then drops the arrow, and the remark is just "有号单证已丢失状态".
        if(vsUnUsedMarkDto.getBeforeStatus().equals("01")){
          str0 = "库存状态";
        }else if(vsUnUsedMarkDto.getBeforeStatus().equals("08")) {
          str0 = "有号单证已回收状态";
        }
        String str1="有号单证已丢失状态";
        visaLifecycleDto.setRemark(getTextStr(str0,str1));
        return visaLifecycleDto;
      }

      /**
       * 有号单证作废状态变为已丢失状态
       * @param vsMarkDto VsMarkDto
       * @param m int
       * @throws Exception
       * @return VisaLifecycleDto
       */
      public VisaLifecycleDto getAlreadLose(VsMarkDto vsMarkDto,int m)
                throws Exception {
              // Overload for mark DTOs. The old status still comes from getBeforeStatus, but the
              // old text is fixed to the voided-state text whatever that status holds.
              VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
              visaLifecycleDto.setStreamNo(createID(vsMarkDto.getUserCode(),m));
              visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
              visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
              visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
              visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
              visaLifecycleDto.setStatusOld(vsMarkDto.getBeforeStatus());
              visaLifecycleDto.setStatusNew("05");
              visaLifecycleDto.setOperDate(DateTool.getdatetime());
              visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
              visaLifecycleDto.setOperName(vsMarkDto.getUserName());
              visaLifecycleDto.setComCodeOld(vsMarkDto.getComCode());
              visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
              String str0="有号单证作废状态";
              String str1="有号单证已丢失状态";
              visaLifecycleDto.setRemark(getTextStr(str0,str1));
              return visaLifecycleDto;
            }

      /**
       * 丢失或作废的单证恢复为单证当前状态
       * @param vsMarkDto VsMarkDto
       * @param VisaStatusOld String
       * @param m int
       * @throws Exception
       * @return VisaLifecycleDto
       */
      public VisaLifecycleDto getLoseBack(VsMarkDto vsMarkDto,String VisaStatusOld,int m)
                throws Exception {
              // Restores a lost or voided document. The old status is the caller's VisaStatusOld,
              // and the new status is the DTO's current visa status.
              VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
              visaLifecycleDto.setStreamNo(createID(vsMarkDto.getUserCode(),m));
              visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
              visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
              visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
              visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
              visaLifecycleDto.setStatusOld(VisaStatusOld);
              visaLifecycleDto.setStatusNew(vsMarkDto.getVisaStatus());
              visaLifecycleDto.setOperDate(DateTool.getdatetime());
              visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
              visaLifecycleDto.setOperName(vsMarkDto.getUserName());
              visaLifecycleDto.setComCodeOld(vsMarkDto.getComCode());
              visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
              String str0="";
              // Only "05" and "06" have old texts, and VisaStatusOld must be non-null because
              // equals is called on it.
              if(VisaStatusOld.equals("05")){
                str0 = "有号单证已丢失状态";
              }
              if(VisaStatusOld.equals("06")){
                str0 = "有号单证作废状态";
              }
              String str1="";
              // Six current statuses are tested with separate ifs on distinct literals, so at most
              // one matches. An unmapped status such as "05" leaves str1 empty, and the remark is
              // just the old text: with old "06" it is "有号单证作废状态".
              if(vsMarkDto.getVisaStatus().equals("01")){
                str1 = "库存状态";
              }
              if(vsMarkDto.getVisaStatus().equals("02")){
                str1 = "已发放状态";
              }
              if(vsMarkDto.getVisaStatus().equals("03")){
                str1 = "有号单证可使用状态";
              }
              if(vsMarkDto.getVisaStatus().equals("04")){
                str1 = "有号单证已使用状态";
              }
              if(vsMarkDto.getVisaStatus().equals("06")){
                str1 = "有号单证作废状态";
              }
              if(vsMarkDto.getVisaStatus().equals("08")){
                str1 = "有号单证已回收状态";
              }
              visaLifecycleDto.setRemark(getTextStr(str0,str1));
              return visaLifecycleDto;
            }

      /**
       * 有号单证作废（库存状态或已回收状态变为作废状态）
       * @param vsUnUsedMarkDto VsUnUsedMarkDto
       * @param m int
       * @throws Exception
       * @return VisaLifecycleDto
       */
      public VisaLifecycleDto getCancel(VsUnUsedMarkDto vsUnUsedMarkDto,int m)
                throws Exception {
              // Voiding record for unused marks, from the before-status to "06" at an unchanged
              // company.
              VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
              visaLifecycleDto.setStreamNo(createID(vsUnUsedMarkDto.getUserCode(),m));
              visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
              visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
              visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
              visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
              visaLifecycleDto.setStatusOld(vsUnUsedMarkDto.getBeforeStatus());
              visaLifecycleDto.setStatusNew("06");
              visaLifecycleDto.setOperDate(DateTool.getdatetime());
              visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
              visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
              visaLifecycleDto.setComCodeOld(vsUnUsedMarkDto.getComCode());
              visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
              String str0="";
              // Maps before-status "01" and "08". Any other value leaves str0 empty, so the remark
              // is only "有号单证作废状态".
              if(vsUnUsedMarkDto.getBeforeStatus().equals("01")){
                str0 = "库存状态";
              }
              if(vsUnUsedMarkDto.getBeforeStatus().equals("08")){
                str0 = "有号单证已回收状态";
              }
              String str1="有号单证作废状态";
              visaLifecycleDto.setRemark(getTextStr(str0,str1));
              return visaLifecycleDto;
            }

      /**
       * 有号单证作废（可使用或已使用状态变为作废状态）
       * @param vsMarkDto VsMarkDto
       * @param m int
       * @throws Exception
       * @return VisaLifecycleDto
       */
      public VisaLifecycleDto getCancel(VsMarkDto vsMarkDto,int m)
                throws Exception {
              // Voiding record for mark DTOs. It maps before-status "03" and "04", where the
              // unused-mark overload maps "01" and "08".
              VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
              visaLifecycleDto.setStreamNo(createID(vsMarkDto.getUserCode(),m));
              visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
              visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
              visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
              visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
              visaLifecycleDto.setStatusOld(vsMarkDto.getBeforeStatus());
              visaLifecycleDto.setStatusNew("06");
              visaLifecycleDto.setOperDate(DateTool.getdatetime());
              visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
              visaLifecycleDto.setOperName(vsMarkDto.getUserName());
              visaLifecycleDto.setComCodeOld(vsMarkDto.getComCode());
              visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
              String str0="";
              // These are separate ifs. An unmapped before-status leaves only the voided text in
              // the remark, and a null one throws NullPointerException.
              if(vsMarkDto.getBeforeStatus().equals("04")){
                str0 = "有号单证已使用状态";
              }
              if(vsMarkDto.getBeforeStatus().equals("03")){
                str0 = "有号单证可使用状态";
              }
              String str1="有号单证作废状态";
              visaLifecycleDto.setRemark(getTextStr(str0,str1));
              return visaLifecycleDto;
            }


  /**
   * 有号单证可使用状态变为已使用状态
   * @param vsMarkDto VsMarkDto
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
   */
      public VisaLifecycleDto getAlreadyUse(VsMarkDto vsMarkDto,int m)
    throws Exception {
  // Fixed transition from "03" to "04"; the DTO's before-status is not read.
  VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
  visaLifecycleDto.setStreamNo(createID(vsMarkDto.getUserCode(),m));
  visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
  visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
  visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
  visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
  visaLifecycleDto.setStatusOld("03");
  visaLifecycleDto.setStatusNew("04");
  visaLifecycleDto.setOperDate(DateTool.getdatetime());
  visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
  visaLifecycleDto.setOperName(vsMarkDto.getUserName());
  visaLifecycleDto.setComCodeOld(vsMarkDto.getComCode());
  visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
  String str0="有号单证可使用状态";
  String str1="有号单证已使用状态";
  visaLifecycleDto.setRemark(getTextStr(str0,str1));
  return visaLifecycleDto;
}

   /**
    * 激活卡可使用状态变为已使用状态
    * @param vsMarkDto VsMarkDto
    * @throws Exception
    * @return VisaLifecycleDto
    */
   public VisaLifecycleDto getAlreadyUse_Ecard(VsMarkDto vsMarkDto)
   throws Exception {
 // Same "03" to "04" transition as getAlreadyUse, but with activation-card remark texts.
 VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
 // The offset is the constant 5, not a parameter, so stream numbers from this method depend only
 // on the user code and the current millisecond.
 visaLifecycleDto.setStreamNo(createID(vsMarkDto.getUserCode(),5));
 visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
 visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
 visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
 visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
 visaLifecycleDto.setStatusOld("03");
 visaLifecycleDto.setStatusNew("04");
 visaLifecycleDto.setOperDate(DateTool.getdatetime());
 visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
 visaLifecycleDto.setOperName(vsMarkDto.getUserName());
 visaLifecycleDto.setComCodeOld(vsMarkDto.getComCode());
 visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
 String str0="激活卡可使用状态";
 String str1="激活卡已使用状态";
 visaLifecycleDto.setRemark(getTextStr(str0,str1));
 return visaLifecycleDto;
}
/**
 * 激活卡发放成功待缴费状态变为可使用状态
 * @param vsmarkdto VsMarkDto
 * @param m int
 * @throws Exception
 * @return VisaLifecycleDto
 */
public VisaLifecycleDto getCanUse_Ecard(VsMarkDto vsmarkdto,int m) throws Exception
	{
	      // Fixed transition from "25" to "03"; the remark pairs "25" with the pending-payment
	      // text.
	      VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	      visaLifecycleDto.setStreamNo(this.createID(vsmarkdto.getUserCode(),m));
	      visaLifecycleDto.setVisaCode(vsmarkdto.getVisaCode());
	      visaLifecycleDto.setViasKind(vsmarkdto.getPressBatchNo());
	      visaLifecycleDto.setVisaName(vsmarkdto.getVisaName());
	      visaLifecycleDto.setVisaSerialNo(vsmarkdto.getVisaSerialNo());
	      visaLifecycleDto.setStatusOld("25");
	      visaLifecycleDto.setStatusNew("03");
	      visaLifecycleDto.setOperDate(DateTool.getdatetime());
	      visaLifecycleDto.setOperCode(vsmarkdto.getUserCode());
	      visaLifecycleDto.setOperName(vsmarkdto.getUserName());
	      visaLifecycleDto.setComCodeOld(vsmarkdto.getComCode());
	      visaLifecycleDto.setComCodeNew(vsmarkdto.getComCode());
	      String str0="激活卡发放成功,待缴费状态";
	      String str1="激活卡可使用状态";
	      visaLifecycleDto.setRemark(getTextStr(str0,str1));
	      return visaLifecycleDto;
	}
 /**
  * 库存状态变为有号单证可使用状态
  * @param vsmarkdto VsMarkDto
  * @param m int
  * @throws Exception
  * @return VisaLifecycleDto
 */
 public VisaLifecycleDto getCanUse(VsMarkDto vsmarkdto,int m) throws Exception
     	{
	        // Fixed transition from "01" to "03" with no company codes in the remark. getDelayPay
	        // records the same status pair with a non-"1" CardType, but it adds parenthesised
	        // codes.
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsmarkdto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsmarkdto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsmarkdto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsmarkdto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsmarkdto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld("01");
	        visaLifecycleDto.setStatusNew("03");
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsmarkdto.getUserCode());
	        visaLifecycleDto.setOperName(vsmarkdto.getUserName());
	        visaLifecycleDto.setComCodeOld(vsmarkdto.getComCode());
	        visaLifecycleDto.setComCodeNew(vsmarkdto.getComCode());
	        String str0="库存状态";
	        String str1="有号单证可使用状态";
	        visaLifecycleDto.setRemark(getTextStr(str0,str1));
     	   return visaLifecycleDto;
     	}

   /**
    * 回收提交状态还原为激活卡原状态
    * @param vsmarkdto VsMarkDto
    * @param m int
    * @param OldVisaStatus String
    * @return VisaLifecycleDto
    * @throws Exception
    */
   public VisaLifecycleDto reductionSaveEcardTrans(VsMarkDto vsmarkdto,int m,String OldVisaStatus) throws Exception
   	{
		  // oldtxt starts empty. If OldVisaStatus is not "03", "04" or "25", it stays empty and
		  // the remark is only "有号单证回收提交状态".
		  String oldtxt=new String();
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsmarkdto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsmarkdto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsmarkdto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsmarkdto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsmarkdto.getVisaSerialNo());
	        // Records the reverse of getRecoverSubmit(VsMarkDto, ...): the old status is fixed at
	        // "07", and the caller's OldVisaStatus becomes the new status.
	        visaLifecycleDto.setStatusOld("07");
	        visaLifecycleDto.setStatusNew(OldVisaStatus);
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsmarkdto.getUserCode());
	        visaLifecycleDto.setOperName(vsmarkdto.getUserName());
	        visaLifecycleDto.setComCodeOld(vsmarkdto.getComCode());
	        visaLifecycleDto.setComCodeNew(vsmarkdto.getComCode());
	        if(OldVisaStatus.equals("03")){
	        	oldtxt = "激活卡可使用状态";
	        }
	        if(OldVisaStatus.equals("04")){
	        	oldtxt = "激活卡已使用状态";
	        }
	        if(OldVisaStatus.equals("25")){
	        	oldtxt = "激活卡发放成功,待缴费状态";
	        }
	        String str="有号单证回收提交状态";
	        // The recycle-submitted text comes first and the restored text second, so the arrow
	        // follows the status change: "03" gives "有号单证回收提交状态-->激活卡可使用状态".
	        visaLifecycleDto.setRemark(getTextStr(str,oldtxt));
	        return visaLifecycleDto;
	}

  /**
   * 有号单证提交回收：库存状态或已回收状态变为回收提交状态
   * @param vsUnUsedMarkDto VsUnUsedMarkDto
   * @param strVisaStatus String
   * @param OldComCode String
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
  */
  public VisaLifecycleDto getRecoverSubmit(VsUnUsedMarkDto vsUnUsedMarkDto
                                             ,String strVisaStatus,String OldComCode,int m)
          throws Exception {
        // Recycle submission for unused marks. The caller's strVisaStatus and OldComCode form the
        // old side; "07" and the DTO's com code form the new side.
        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
        visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
        visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
        visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
        visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
        visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
        visaLifecycleDto.setStatusOld(strVisaStatus);
        visaLifecycleDto.setStatusNew("07");// 07	回收提交状态
        visaLifecycleDto.setOperDate(DateTool.getdatetime());
        visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
        visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
        visaLifecycleDto.setComCodeOld(OldComCode);
        visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
        String str0="";

         // Maps "01" and "08". Any other value leaves str0 empty before the company code is
         // appended.
         if(strVisaStatus.equals("01")){
          str0 = "库存状态";
         }
          if(strVisaStatus.equals("08")){
          str0 = "有号单证已回收状态";
         }
        str0=str0.concat("(").concat(OldComCode).concat(")");
        // The new text carries no company code even though ComCodeNew is set, so the remark reads
        // like "库存状态(C1)-->有号单证回收提交状态".
        String str1="有号单证回收提交状态";
        visaLifecycleDto.setRemark(getTextStr(str0,str1));
        return visaLifecycleDto;
      }

   /**
    * 激活卡提交回收：激活卡原状态变为回收提交状态
    * @param vsmarkdto VsMarkDto
    * @param m int
    * @param OldVisaStatus String
    * @throws Exception
    * @return VisaLifecycleDto
   */
   public VisaLifecycleDto getRecoverSubmit(VsMarkDto vsmarkdto
                                                ,int m,String OldVisaStatus)
           throws Exception {
	   // Mark-DTO overload, with parameters in the order (dto, m, status). Old and new company
	   // codes are both the DTO's com code, and the remark contains no codes.
	   String oldtxt=new String();
         VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
         visaLifecycleDto.setStreamNo(this.createID(vsmarkdto.getUserCode(),m));
         visaLifecycleDto.setVisaCode(vsmarkdto.getVisaCode());
         visaLifecycleDto.setViasKind(vsmarkdto.getPressBatchNo());
         visaLifecycleDto.setVisaName(vsmarkdto.getVisaName());
         visaLifecycleDto.setVisaSerialNo(vsmarkdto.getVisaSerialNo());
         visaLifecycleDto.setStatusOld(OldVisaStatus);
         visaLifecycleDto.setStatusNew("07");//7	回收提交状态
         visaLifecycleDto.setOperDate(DateTool.getdatetime());
         visaLifecycleDto.setOperCode(vsmarkdto.getUserCode());
         visaLifecycleDto.setOperName(vsmarkdto.getUserName());
         visaLifecycleDto.setComCodeOld(vsmarkdto.getComCode());
         visaLifecycleDto.setComCodeNew(vsmarkdto.getComCode());
         // Uses the same three codes and texts as reductionSaveEcardTrans, which records the
         // reverse transition.
         if(OldVisaStatus.equals("03")){
           oldtxt = "激活卡可使用状态";
         }
         if(OldVisaStatus.equals("04")){
         	oldtxt = "激活卡已使用状态";
         }
         if(OldVisaStatus.equals("25")){
         	oldtxt = "激活卡发放成功,待缴费状态";
         }
         String str="有号单证回收提交状态";
         // Here the card's own state text comes first, the reverse order of
         // reductionSaveEcardTrans. An unmapped status leaves only "有号单证回收提交状态".
         visaLifecycleDto.setRemark(getTextStr(oldtxt,str));
         return visaLifecycleDto;
  }


  /**
   * 有号单证回收确认：原状态变为已回收状态
   * @param vsUnUsedMarkDto VsUnUsedMarkDto
   * @param OldComCode String
   * @param OldVisaStatus String
   * @param m int
   * @throws Exception
   * @return VisaLifecycleDto
   */
   public VisaLifecycleDto getRecycleConfirm(VsUnUsedMarkDto vsUnUsedMarkDto
                                                 ,String OldComCode,String OldVisaStatus,int m)
           throws Exception {
         // Recycle confirmation, from the caller's OldVisaStatus and OldComCode to "08" at the
         // DTO's com code.
         VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
         visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
         visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
         visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
         visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
         visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
         visaLifecycleDto.setStatusOld(OldVisaStatus);
         visaLifecycleDto.setStatusNew("08");
         visaLifecycleDto.setOperDate(DateTool.getdatetime());
         visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
         visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
         visaLifecycleDto.setComCodeOld(OldComCode);
         visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
         String str0="";
         // Three codes map to texts: "08", "07" and "01". The ifs are separate, and an unmapped
         // code leaves only the parenthesised company code on the old side.
         if(OldVisaStatus.equals("08")){
          str0="有号单证已回收状态";
         }
          if(OldVisaStatus.equals("07")){
          str0="有号单证回收提交状态";
         }
         if(OldVisaStatus.equals("01")){
          str0 = "库存状态";
          }
         str0=str0.concat("(").concat(OldComCode).concat(")");
         String  str1="有号单证已回收状态";
         // Both sides carry a company code. OldComCode "C1", DTO com code "C2" and old status "07"
         // give "有号单证回收提交状态(C1)-->有号单证已回收状态(C2)".
         str1=str1.concat("(").concat(vsUnUsedMarkDto.getComCode()).concat(")");
          visaLifecycleDto.setRemark(getTextStr(str0,str1));
          return visaLifecycleDto;
  }


 /**
  * 激活卡退卡成功待退费状态变为已回收状态
  * @param vsUnUsedMarkDto VsUnUsedMarkDto
  * @param m int
  * @throws Exception
  * @return VisaLifecycleDto
  */
public VisaLifecycleDto getCanRecover(VsUnUsedMarkDto vsUnUsedMarkDto,int m) throws Exception
	{
	      // Fixed transition from "21" to "08" within one company. "21" is the new status that
	      // getDelayReturnPay writes.
	      VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	      visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
	      visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
	      visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
	      visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
	      visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
	      visaLifecycleDto.setStatusOld("21");
	      visaLifecycleDto.setStatusNew("08");
	      visaLifecycleDto.setOperDate(DateTool.getdatetime());
	      visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
	      visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
	      visaLifecycleDto.setComCodeOld(vsUnUsedMarkDto.getComCode());
	      visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
	      String str0="激活卡退卡成功,待退费状态";
	      String str1="有号单证已回收状态";
	      visaLifecycleDto.setRemark(getTextStr(str0,str1));
	      return visaLifecycleDto;
	}
	/**
	 * 有号单证注销处理
	 * @param vsunusedmarkDto VsUnUsedMarkDto
	 * @param m int
	 * @throws Exception
	 * @return VisaLifecycleDto
	 */
	 public VisaLifecycleDto getLogout(VsUnUsedMarkDto vsunusedmarkDto
	                                          ,int m) throws Exception {
	        // Write-off record from the DTO's before-status to "11", with the company unchanged.
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsunusedmarkDto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld(vsunusedmarkDto.getBeforeStatus());// 维护原来的状态
	        visaLifecycleDto.setStatusNew("11");// 11	已注销状态
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
	        visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
	        visaLifecycleDto.setComCodeOld(vsunusedmarkDto.getComCode());
	        visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
	        String str0="";
	        // Maps "01" and "03". Other before-statuses leave str0 empty, so the remark is just
	        // "有号单证注销(销毁)状态".
	        if(vsunusedmarkDto.getBeforeStatus().equals("01")){
	          str0 = "库存状态";  
	        }
	        if(vsunusedmarkDto.getBeforeStatus().equals("03")){
	        	str0 = "有号单证可使用状态";  
	          }
	        String str1="有号单证注销(销毁)状态";
	        visaLifecycleDto.setRemark(getTextStr(str0,str1));
	        return visaLifecycleDto;
	 }

	 /**
	  * 有号单证注销处理
	  * @param vsunusedmarkDto VsMarkDto
	  * @param m int
	  * @throws Exception
	  * @return VisaLifecycleDto
	  */
	 public VisaLifecycleDto getLogout(VsMarkDto vsunusedmarkDto
	                                          ,int m) throws Exception {
	        // Overload for mark DTOs. It maps "04", "05" and "06" in an else-if chain and
	        // otherwise builds the same record as the unused-mark version.
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsunusedmarkDto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld(vsunusedmarkDto.getBeforeStatus());// 维护原来的状态
	        visaLifecycleDto.setStatusNew("11");// 11	已注销状态
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
	        visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
	        visaLifecycleDto.setComCodeOld(vsunusedmarkDto.getComCode());
	        visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
	        String str0="";
	        if(vsunusedmarkDto.getBeforeStatus().equals("04")){
	          str0 = "有号单证已使用状态";  
	        }else if(vsunusedmarkDto.getBeforeStatus().equals("05")) {
	          str0 = "有号单证已丢失状态";
	        }else if(vsunusedmarkDto.getBeforeStatus().equals("06")) {
		        str0 = "有号单证作废状态";
		    }
	        String str1="有号单证注销(销毁)状态";
	        visaLifecycleDto.setRemark(getTextStr(str0,str1));
	        return visaLifecycleDto;
	 }

	 /**
	  * 缴费
	  * @param vsunusedmarkDto VsMarkDto
	  * @param CardType String
	  * @param OldComCode String
	  * @param m int
	  * @throws Exception
	  * @return VisaLifecycleDto
	  */
	 public VisaLifecycleDto getDelayPay(VsMarkDto vsunusedmarkDto,String CardType,String OldComCode
                                                 ,int m) throws Exception {
	        // Payment record from stock "01" at OldComCode to the DTO's com code; the new status
	        // depends on CardType.
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsunusedmarkDto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsunusedmarkDto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsunusedmarkDto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsunusedmarkDto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsunusedmarkDto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld("01");
	        // CardType "1" gives "25" and the pending-payment text; any other value gives "03" and
	        // the usable text. CardType must be non-null because equals is called on it twice.
	        visaLifecycleDto.setStatusNew(CardType.equals("1")?"25":"03");
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsunusedmarkDto.getUserCode());
	        visaLifecycleDto.setOperName(vsunusedmarkDto.getUserName());
	        visaLifecycleDto.setComCodeOld(OldComCode);
	        visaLifecycleDto.setComCodeNew(vsunusedmarkDto.getComCode());
	        String str0="库存状态";
	        str0=str0.concat("(").concat(OldComCode).concat(")");
		    String str1=CardType.equals("1")?"激活卡发放成功,待缴费状态"
		                :"激活卡可使用状态";
		    // The old text carries OldComCode and the new text carries the DTO's com code, matching
		    // ComCodeNew. For example, OldComCode "C1", DTO com code "C2" and CardType "2" give
		    // "库存状态(C1)-->激活卡可使用状态(C2)".
		    str1=str1.concat("(").concat(vsunusedmarkDto.getComCode()).concat(")");
		    visaLifecycleDto.setRemark(getTextStr(str0,str1));
	        return visaLifecycleDto;
	 }
	 /**
	  * 缴费 退保处理
	  * @param vsUnUsedMarkDto VsUnUsedMarkDto
	  * @param OldComCode String
	  * @param m int
	  * @throws Exception
	  * @return VisaLifecycleDto
	  */
	 public VisaLifecycleDto getDelayReturnPay(VsUnUsedMarkDto vsUnUsedMarkDto,String OldComCode
                                          ,int m) throws Exception {
	        // Refund record: a fixed move from "07" to "21", from OldComCode to the DTO's com
	        // code. The "21" written here is the old status that getCanRecover records.
	        VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld("07");
	        visaLifecycleDto.setStatusNew("21");
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
	        visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
	        visaLifecycleDto.setComCodeOld(OldComCode);
	        visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
	        String str0="有号单证回收提交状态";
	        str0=str0.concat("(").concat(OldComCode).concat(")");
		    // The parentheses are built first and then appended to the text, so DTO com code "C2"
		    // gives the new side "激活卡退卡成功,待退费状态(C2)".
		    String str1="激活卡退卡成功,待退费状态"
		                .concat("(".concat(vsUnUsedMarkDto.getComCode()).concat(")"));
		    visaLifecycleDto.setRemark(getTextStr(str0,str1));
	        return visaLifecycleDto;
	 }

    /**
     * 库存状态或配送中状态恢复为库存状态
     * @param vsUnUsedMarkDto VsUnUsedMarkDto
     * @param strVisaStatus String
     * @param OldComCode String
     * @param m int
     * @throws Exception
     * @return VisaLifecycleDto
     */
   public VisaLifecycleDto getRecoverCancel(VsUnUsedMarkDto vsUnUsedMarkDto
                                               ,String strVisaStatus,String OldComCode,int m)
           throws Exception {
         // Cancels a recovery back to stock status "01"; the caller's strVisaStatus becomes the
         // old status.
         VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
         visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
         visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
         visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
         visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
         visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
         visaLifecycleDto.setStatusOld(strVisaStatus);
         visaLifecycleDto.setStatusNew("01");
         visaLifecycleDto.setOperDate(DateTool.getdatetime());
         visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
         visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
         visaLifecycleDto.setComCodeOld(OldComCode);
         visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
         String str0="";
         // Maps "01" and "22". OldComCode "C1", status "22" and DTO com code "C2" give
         // "有号单证配送中状态(C1)-->库存状态(C2)".
         if(strVisaStatus.equals("01")){
          str0 = "库存状态";
         }
          if(strVisaStatus.equals("22")){
          str0 = "有号单证配送中状态";
          }
         str0=str0.concat("(").concat(OldComCode).concat(")");
         String str1="库存状态"
         .concat("(".concat(vsUnUsedMarkDto.getComCode()).concat(")"));

          visaLifecycleDto.setRemark(getTextStr(str0,str1));
          return visaLifecycleDto;
      }

    /**
     * 可使用状态或配送中状态退回为库存状态
     * @param vsUnUsedMarkDto VsUnUsedMarkDto
     * @param OldComCode String
     * @param OldVisaStatus String
     * @param m int
     * @throws Exception
     * @return VisaLifecycleDto
     */
   public VisaLifecycleDto getuseReadyOver(VsUnUsedMarkDto vsUnUsedMarkDto
                                               ,String OldComCode,String OldVisaStatus,int m)
           throws Exception {
         // Same shape as getRecoverCancel, but its parameters are (dto, OldComCode, OldVisaStatus,
         // m), and it maps "03" where getRecoverCancel maps "01".
         VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
         visaLifecycleDto.setStreamNo(this.createID(vsUnUsedMarkDto.getUserCode(),m));
         visaLifecycleDto.setVisaCode(vsUnUsedMarkDto.getVisaCode());
         visaLifecycleDto.setViasKind(vsUnUsedMarkDto.getPressBatchNo());
         visaLifecycleDto.setVisaName(vsUnUsedMarkDto.getVisaName());
         visaLifecycleDto.setVisaSerialNo(vsUnUsedMarkDto.getVisaSerialNo());
         visaLifecycleDto.setStatusOld(OldVisaStatus);
         visaLifecycleDto.setStatusNew("01");
         visaLifecycleDto.setOperDate(DateTool.getdatetime());
         visaLifecycleDto.setOperCode(vsUnUsedMarkDto.getUserCode());
         visaLifecycleDto.setOperName(vsUnUsedMarkDto.getUserName());
         visaLifecycleDto.setComCodeOld(OldComCode);
         visaLifecycleDto.setComCodeNew(vsUnUsedMarkDto.getComCode());
         String str0="";
         if(OldVisaStatus.equals("03")){
          str0 = "有号单证可使用状态";
         }
          if(OldVisaStatus.equals("22")){
          str0 = "有号单证配送中状态";
          }
         // An unmapped status leaves only "(OldComCode)" on the old side; the arrow is always
         // present because both sides are non-empty.
         str0=str0.concat("(").concat(OldComCode).concat(")");
         String str1="库存状态"
         .concat("(".concat(vsUnUsedMarkDto.getComCode()).concat(")"));

          visaLifecycleDto.setRemark(getTextStr(str0,str1));
          return visaLifecycleDto;
      }

 /**
  * 有号单证已使用状态恢复为可使用状态
  * @param vsMarkDto VsMarkDto
  * @param OldComCode String
  * @param OldVisaStatus String
  * @param m int 
  * @throws Exception
  * @return VisaLifecycleDto
  */
  public VisaLifecycleDto getReUsedInupt(VsMarkDto vsMarkDto,String OldComCode,String OldVisaStatus,int m) throws Exception
    	{
    	      // Moves a used document back to "03". The old status and old company come from the
    	      // caller; the new company comes from the DTO.
    	      VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
    	      visaLifecycleDto.setStreamNo(this.createID(vsMarkDto.getUserCode(),m));
    	      visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
    	      visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
    	      visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
    	      visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
    	      visaLifecycleDto.setStatusOld(OldVisaStatus);
    	      visaLifecycleDto.setStatusNew("03");// 03	可使用状态
    	      visaLifecycleDto.setOperDate(DateTool.getdatetime());
    	      visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
    	      visaLifecycleDto.setOperName(vsMarkDto.getUserName());
    	      visaLifecycleDto.setComCodeOld(OldComCode);
    	      visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
    	      // Here str1 holds the old side and str0 the new side, the reverse of the other
    	      // methods, so they are passed as (str1, str0) to keep old before new.
    	      String str1="";
    	      if(OldVisaStatus.equals("04")){
    	        str1="有号单证已使用状态";
    	      }
    	      // Only "04" has a text. OldComCode "C1" and DTO com code "C2" give
    	      // "有号单证已使用状态(C1)-->有号单证可使用状态(C2)".
    	      str1=str1.concat("(").concat(OldComCode).concat(")");
    	      String str0="有号单证可使用状态";
    	      str0=str0.concat("(").concat(vsMarkDto.getComCode()).concat(")");
    	      visaLifecycleDto.setRemark(getTextStr(str1,str0));
    	      return visaLifecycleDto;
    }  
  
  /**
   * 有号单证已使用状态变为单证当前状态
   * @param vsMarkDto VsMarkDto
   * @param OldVisaStatus String
   * @param OldComCode String
   * @param m int 
   * @throws Exception
   * @return VisaLifecycleDto
   */
	public VisaLifecycleDto getAlreadLoseCancel(VsMarkDto vsMarkDto,String OldVisaStatus, String OldComCode,
			int m) throws Exception {
		 // Records the move from the caller's OldVisaStatus to the DTO's current visa status, with
		 // OldComCode as the old company.
		 VisaLifecycleDto visaLifecycleDto = new VisaLifecycleDto();
	        visaLifecycleDto.setStreamNo(this.createID(vsMarkDto.getUserCode(),m));
	        visaLifecycleDto.setVisaCode(vsMarkDto.getVisaCode());
	        visaLifecycleDto.setViasKind(vsMarkDto.getPressBatchNo());
	        visaLifecycleDto.setVisaName(vsMarkDto.getVisaName());
	        visaLifecycleDto.setVisaSerialNo(vsMarkDto.getVisaSerialNo());
	        visaLifecycleDto.setStatusOld(OldVisaStatus);
	        visaLifecycleDto.setStatusNew(vsMarkDto.getVisaStatus());
	        visaLifecycleDto.setOperDate(DateTool.getdatetime());
	        visaLifecycleDto.setOperCode(vsMarkDto.getUserCode());
	        visaLifecycleDto.setOperName(vsMarkDto.getUserName());
	        visaLifecycleDto.setComCodeOld(OldComCode);
	        visaLifecycleDto.setComCodeNew(vsMarkDto.getComCode());
	        // The old text is always the used-state text, whatever OldVisaStatus holds; only the
	        // new side depends on a status.
	        String str0="有号单证已使用状态";
	        String str1="";
	        // Maps current statuses "03", "05" and "06". Any other status leaves str1 empty, and
	        // the remark is just "有号单证已使用状态".
	        if(vsMarkDto.getVisaStatus().equals("03")){
	          str1 = "有号单证可使用状态";	          
	        }
	        if(vsMarkDto.getVisaStatus().equals("05")) {
	          str1 = "有号单证已丢失状态";
	        }
	        if(vsMarkDto.getVisaStatus().equals("06")) {
	          str1 = "有号单证作废状态";
	        } 
	        visaLifecycleDto.setRemark(getTextStr(str0, str1));
	        return visaLifecycleDto;
	}
}
