/*
 * Turns visa draw form posts into VsDrawDto lists, merges rows by visa code, and builds the
 * collect records that roll those rows up for saving, submitting or printing. requestToDtoList
 * reads parallel per-row request arrays from index 1 and stamps each row with an ID counted up
 * from getDrawId. getCollectDtoList merges rows per visa code, puts the merged list on the
 * request, and stores a map from visa code to comma-joined draw IDs in the session under
 * HashVisaCode. getCollectSave reads that map, so it only works in a session where the merge
 * already ran. getCollectPrint and getCollectionToView load collect records with their member rows
 * and prepare the print view, and every SQL literal goes through escapeSql.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.custom.PageDto;
import com.sylarix.visa.dto.domain.VsDrawDto;
import com.sylarix.visa.ui.control.action.UIVsDrawAction;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: 前台数据处理类</p>
 * <p>Description: 主要处理前后台DTO之间传递及转换</p>
 */
public class VsDrawViewHelper {


  public static Logger logger = Logger.getLogger(VsDrawViewHelper.class);

  /**
   * 生成提入提出单号
   * @param httpServletRequest
   * @return
   * @throws UserException
   * @throws Exception
   */
  public String getDrawId(HttpServletRequest httpServletRequest) throws
      UserException, Exception {
    // The session holds the user's comCode. getSession creates a session if none exists, and then
    // the attribute is null, so the UserException below is thrown.
    HttpSession session = httpServletRequest.getSession();

    Calendar utiCalendar = new GregorianCalendar(); //取得当前日期和时间
    // Milliseconds since the epoch as decimal digits; callers add 1 per row to this number, so an
    // ID is a prefix letter, the comCode and a counter seeded from the clock.
    String calendarTime = Long.toString(utiCalendar.getTime().getTime());

    //由系统时间和当前用户所属的机构代码生成提入提出单号
    String comcode = (String) session.getAttribute("comCode");
    if (comcode == null) {
      throw new UserException( -98, -1200, "getDrawId", "用户session超时，请重新登陆！");
    }
    // Example: comCode 3200 at time 1700000000000 gives D32001700000000000; callers strip the
    // first comCode.length()+1 characters to get the number back.
    return "D" + comcode + calendarTime;
  }

  /**
   * 将Form的表单数据转换为提入提出单信息集合
   * @param httpServletRequest
   * @return
   */
  public Collection requestToDtoList(HttpServletRequest httpServletRequest, String strVisaKind) throws
      UserException,
      Exception {

    // Parallel per-row arrays: entry i of each array belongs to the same row. Every array must
    // have at least as many entries as vsDrawVisaCode, or indexing throws
    // ArrayIndexOutOfBoundsException.
    String[] arrVisaCode = httpServletRequest.getParameterValues("vsDrawVisaCode"); //签证代码
    String[] arrDrawID = httpServletRequest.getParameterValues("vsDrawDrawID"); //业务编码
    String[] arrVisaName = httpServletRequest.getParameterValues("vsDrawVisaName"); //签证名称
    String[] arrQuantity = httpServletRequest.getParameterValues("vsDrawQuantity"); //数量
    String[] arrOperateStatus = httpServletRequest.getParameterValues(
        "operateStatus"); //单证状态
    String[] arrOperateExplain = httpServletRequest.getParameterValues(
        "vsDrawOperateExplain"); //说明

    // EditType must be posted; when it is absent, the equals calls below throw
    // NullPointerException.
    String strEditType = httpServletRequest.getParameter("EditType");
    HttpSession session = httpServletRequest.getSession();
    String comcode = (String) session.getAttribute("comCode"); //机构代码

    //下个业务单号的单号
    String strDrawId = getDrawId(httpServletRequest);

    Collection vsDrawListDto = new ArrayList();
    try {
      // Index 0 is skipped, so a post with one value or fewer yields an empty collection. A
      // missing vsDrawVisaCode makes length throw NullPointerException.
      for (int i = 1; i < arrVisaCode.length; i++) {
        // Each row advances the counter by one before use, so the first row gets seed+1. With seed
        // D32001700000000000, rows 1 and 2 become D32001700000000001 and D32001700000000002. The
        // counter advances even for rows that keep a posted ID.
        VsDrawDto vsdrawDto = new VsDrawDto();
        //生成业务单号
        strDrawId = "D" + comcode +
            Long.toString(Long.parseLong(strDrawId.substring(comcode.length() + 1)) + 1);
        // The edit types "modify", "delete" and "show" keep the posted ID for each row. Any other
        // value uses the generated one. This overload checks "modify", while the overload without
        // a visa kind checks "update" and "modify".
        if (strEditType.equals("modify")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else if (strEditType.equals("delete")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else if (strEditType.equals("show")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else {
          vsdrawDto.setDrawID(strDrawId); //业务编码
        }
        // Header fields come from single-valued parameters, so every row in the batch gets the
        // same provider, accepter, approver, handler and dates.
        vsdrawDto.setProviderType(httpServletRequest.getParameter(
            "providerType")); //提供机构类型
        vsdrawDto.setProviderCode(httpServletRequest.getParameter(
            "vsDrawProviderCode")); //提供机构代码
        vsdrawDto.setProviderName(httpServletRequest.getParameter(
            "vsDrawProviderName")); //提供机构名称
        vsdrawDto.setAccepterType(httpServletRequest.getParameter(
            "accepterType")); //接受机构类型
        vsdrawDto.setAccepterCode(httpServletRequest.getParameter(
            "vsDrawAccepterCode")); //接受机构代码
        vsdrawDto.setAccepterName(httpServletRequest.getParameter(
            "vsDrawAccepterName")); //接受机构名称
        String acceptType = "";
        acceptType = httpServletRequest.getParameter("accepterType");
        // accepterType must be posted, since a null value throws NullPointerException on equals.
        // Type 1 looks up the accepter code as a level record with key type "1" and copies its
        // company code and name; the lookup runs twice per row, once per field. Any other type
        // uses the accepter's own code and name as its company.
        if (acceptType.equals("1")) {
          //接受机构所在总公司代码
          vsdrawDto.setAccepterComCode(new
                                       UIVsLevelAction().findByPrimaryKey("1",
              httpServletRequest.getParameter("vsDrawAccepterCode")).
                                       getComCode());
          //接受机构所在总公司名称
          vsdrawDto.setAccepterComName(new
                                       UIVsLevelAction().findByPrimaryKey("1",
              httpServletRequest.getParameter("vsDrawAccepterCode")).
                                       getComName());
        }
        else {
          //接受机构所在总公司代码
          vsdrawDto.setAccepterComCode(httpServletRequest.getParameter(
              "vsDrawAccepterCode"));
          //接受机构所在总公司名称
          vsdrawDto.setAccepterComName(httpServletRequest.getParameter(
              "vsDrawAccepterName"));
        }
        vsdrawDto.setApproverCode(httpServletRequest.getParameter(
            "vsDrawApproverCode")); //审批人代码
        vsdrawDto.setApproverName(httpServletRequest.getParameter(
            "vsDrawApproverName")); //审批人姓名
        vsdrawDto.setHandlerCode(httpServletRequest.getParameter(
            "vsDrawHandlerCode")); //经手人代码
        vsdrawDto.setHandlerName(httpServletRequest.getParameter(
            "vsDrawHandlerName")); //经手人名称
        vsdrawDto.setOperateDate(new DateTime(httpServletRequest.getParameter(
            "vsDrawOperateDate"))); //审批日期

        vsdrawDto.setVisaCode(arrVisaCode[i]); //签证代码
        vsdrawDto.setVisaName(arrVisaName[i]);
        vsdrawDto.setVisaKind(strVisaKind);

        // Quantity must be an integer string; a blank or non-numeric value throws
        // NumberFormatException, which the catch below passes on.
        vsdrawDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        vsdrawDto.setOperateExplain(arrOperateExplain[i]);
        // In this overload the status comes from each row's posted operateStatus, while the visa
        // kind comes from the caller.
        vsdrawDto.setOperateStatus(arrOperateStatus[i]);

        // The operator is the logged-in user from the session, not a form field.
        vsdrawDto.setOperatorCode((String) session.getAttribute(
            "userCode")); //录入人员代码
        vsdrawDto.setInputDate(new DateTime(httpServletRequest.getParameter(
            "vsDrawInputDate"))); //录入日期
        vsdrawDto.setInputTime(new DateTime(httpServletRequest.getParameter(
            "InputTime"))); //录入时间
        vsDrawListDto.add(vsdrawDto);
      }
      return vsDrawListDto;
    }
    catch (Exception ex) {
      // Rethrows unchanged, so a failure on any row returns no partial collection.
      throw ex;
    }

  }

  /**
   * 将Form的表单数据转换为提入提出单信息集合
   * @param httpServletRequest
   * @return
   */
  public Collection requestToDtoList(HttpServletRequest httpServletRequest) throws
      UserException,
      Exception {

    String[] arrVisaCode = httpServletRequest.getParameterValues("vsDrawVisaCode"); //签证代码
    String[] arrDrawID = httpServletRequest.getParameterValues("vsDrawDrawID"); //业务编码
    String[] arrVisaName = httpServletRequest.getParameterValues("vsDrawVisaName"); //签证名称
    String[] arrQuantity = httpServletRequest.getParameterValues("vsDrawQuantity"); //数量
    // Unlike the other overload, the visa kind is taken per row from this array and the status
    // from the Action parameter.
    String[] arrvisaKind = httpServletRequest.getParameterValues("vsDrawVisaKind"); //签证种类
    String[] arrOperateExplain = httpServletRequest.getParameterValues(
        "vsDrawOperateExplain"); //说明

    String strEditType = httpServletRequest.getParameter("EditType");
    HttpSession session = httpServletRequest.getSession();
    String comcode = (String) session.getAttribute("comCode"); //机构代码

    //下个业务单号的单号
    String strDrawId = getDrawId(httpServletRequest);
    //得到是保存Save还是提交Submit
    String strAction = httpServletRequest.getParameter("Action");
    // Action save gives status 0 and submit gives 2; any other or missing Action leaves the empty
    // string on every row.
    String strOperateStatus = ""; //单证状态
    if (strAction != null && strAction.equals("save")) {
      strOperateStatus = "0";
    }
    if (strAction != null && strAction.equals("submit")) {
      strOperateStatus = "2";
    }

    Collection vsDrawListDto = new ArrayList();
    try {
      for (int i = 1; i < arrVisaCode.length; i++) {
        VsDrawDto vsdrawDto = new VsDrawDto();
        //生成业务单号
        strDrawId = "D" + comcode +
            Long.toString(Long.parseLong(strDrawId.substring(comcode.length() + 1)) + 1);
        // Here "update" and "modify" (what UIVsDrawShowFacade's modify form sends) keep the
        // posted ID. Any edit type not listed gets a new generated ID.
        if (strEditType.equals("update") || strEditType.equals("modify")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else if (strEditType.equals("delete")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else if (strEditType.equals("show")) {
          vsdrawDto.setDrawID(arrDrawID[i]);
        }
        else {
          vsdrawDto.setDrawID(strDrawId); //业务编码
        }
        // Header fields are shared by all rows, exactly as in the other overload.
        vsdrawDto.setProviderType(httpServletRequest.getParameter(
            "providerType")); //提供机构类型
        vsdrawDto.setProviderCode(httpServletRequest.getParameter(
            "vsDrawProviderCode")); //提供机构代码
        vsdrawDto.setProviderName(httpServletRequest.getParameter(
            "vsDrawProviderName")); //提供机构名称
        vsdrawDto.setAccepterType(httpServletRequest.getParameter(
            "accepterType")); //接受机构类型
        vsdrawDto.setAccepterCode(httpServletRequest.getParameter(
            "vsDrawAccepterCode")); //接受机构代码
        vsdrawDto.setAccepterName(httpServletRequest.getParameter(
            "vsDrawAccepterName")); //接受机构名称
        String acceptType = "";
        acceptType = httpServletRequest.getParameter("accepterType");
        // Same accepter-company lookup as the other overload: type 1 reads the level record twice
        // per row, and other types copy the accepter's own code and name.
        if (acceptType.equals("1")) {
          //接受机构所在总公司代码
          vsdrawDto.setAccepterComCode(new
                                       UIVsLevelAction().findByPrimaryKey("1",
              httpServletRequest.getParameter("vsDrawAccepterCode")).
                                       getComCode());
          //接受机构所在总公司名称
          vsdrawDto.setAccepterComName(new
                                       UIVsLevelAction().findByPrimaryKey("1",
              httpServletRequest.getParameter("vsDrawAccepterCode")).
                                       getComName());
        }
        else {
          //接受机构所在总公司代码
          vsdrawDto.setAccepterComCode(httpServletRequest.getParameter(
              "vsDrawAccepterCode"));
          //接受机构所在总公司名称
          vsdrawDto.setAccepterComName(httpServletRequest.getParameter(
              "vsDrawAccepterName"));
        }
        vsdrawDto.setApproverCode(httpServletRequest.getParameter(
            "vsDrawApproverCode")); //审批人代码
        vsdrawDto.setApproverName(httpServletRequest.getParameter(
            "vsDrawApproverName")); //审批人姓名
        vsdrawDto.setHandlerCode(httpServletRequest.getParameter(
            "vsDrawHandlerCode")); //经手人代码
        vsdrawDto.setHandlerName(httpServletRequest.getParameter(
            "vsDrawHandlerName")); //经手人名称
        vsdrawDto.setOperateDate(new DateTime(httpServletRequest.getParameter(
            "vsDrawOperateDate"))); //审批日期

        vsdrawDto.setVisaCode(arrVisaCode[i]); //签证代码
        vsdrawDto.setVisaName(arrVisaName[i]);
        vsdrawDto.setVisaKind(arrvisaKind[i]);

        vsdrawDto.setQuantity(Integer.parseInt(arrQuantity[i]));
        vsdrawDto.setOperateExplain(arrOperateExplain[i]);

        //提交单证时，把提入单状态置为"2"，保存时置为"0"
        vsdrawDto.setOperateStatus(strOperateStatus);

        vsdrawDto.setOperatorCode((String) session.getAttribute(
            "userCode")); //录入人员代码
        vsdrawDto.setInputDate(new DateTime(httpServletRequest.getParameter(
            "vsDrawInputDate"))); //录入日期
        vsdrawDto.setInputTime(new DateTime(httpServletRequest.getParameter(
            "InputTime"))); //录入时间
        vsDrawListDto.add(vsdrawDto);
      }
      return vsDrawListDto;
    }
    catch (Exception ex) {
      throw ex;
    }

  }

  /**
   * 合并处理VsDrawList集合，
   * 将同种签证的单号，数量合并
   * @param httpServletRequest
   */
  public void getCollectDtoList(HttpServletRequest httpServletRequest,
                                Collection vsdrawList) throws Exception {
    // Merges rows by visa code in first-seen order. The first DTO seen for a code is kept and its
    // quantity is raised in place, so DTOs in vsdrawList are changed. Example: A(5, D1), B(3, D2),
    // A(2, D3) yields [A 7, B 3] and the map A to D1,D3, B to D2.
    Collection collectDtoList = new ArrayList(); //合并后展现页面的DrawList
    int i = 0;
    boolean isExsit = false;
    //存放汇总过的业务编码,<key>:VisaCode <value>:DrawID
    HashMap hashVisaCode = new HashMap();
    String strUpperComcode = (String) httpServletRequest.getSession().
        getAttribute("upperComCode");
    String strUpperComName = (String) httpServletRequest.getSession().
        getAttribute("upperComName");
    for (Iterator itVsDrawList = vsdrawList.iterator();
         itVsDrawList.hasNext(); ) {
      VsDrawDto vsdrawdto = (VsDrawDto) itVsDrawList.next();
      // The empty-list branch does the same as the no-match case below: the first row always
      // starts a group.
      if (collectDtoList.isEmpty()) {
        collectDtoList.add(vsdrawdto);
        hashVisaCode.put(vsdrawdto.getVisaCode(), vsdrawdto.getDrawID());
      }
      else {
        isExsit = false;
        Iterator itCollectDtoList = collectDtoList.iterator();
        String strVisaCode = vsdrawdto.getVisaCode();
        while (itCollectDtoList.hasNext()) {
          VsDrawDto vsdrawdtoNew = (VsDrawDto) itCollectDtoList.next();

          // Linear scan of the groups found so far. A later row with a null visa code throws
          // NullPointerException here.
          if (strVisaCode.equals(vsdrawdtoNew.getVisaCode())) {
            vsdrawdtoNew.setQuantity(vsdrawdtoNew.getQuantity() +
                                     vsdrawdto.getQuantity());
            // The map value for this code always exists here, because each group added to
            // collectDtoList is put into the map at the same time.
            String strDrawID = (String) hashVisaCode.get(strVisaCode);
            strDrawID = strDrawID + "," + vsdrawdto.getDrawID();
            hashVisaCode.put(strVisaCode, strDrawID);
            isExsit = true;
            break;
          }
        }
        if (!isExsit) {
          collectDtoList.add(vsdrawdto);
          hashVisaCode.put(vsdrawdto.getVisaCode(), vsdrawdto.getDrawID());
        }
      }

    }
    httpServletRequest.removeAttribute("DrawListForm");
    httpServletRequest.setAttribute("DrawListForm", collectDtoList);
    // Stored in the session rather than the request so that getCollectSave, run on a later
    // request, can find the draw IDs behind each merged visa code.
    httpServletRequest.getSession().setAttribute("HashVisaCode",
                                                 hashVisaCode); //放在Session里
  }

  /**
   * <p>Description: 封装页面VO构造collect提出单对象</p>
   * @param httpServletRequest
   * @return drawDtoCollection
   */
  public Collection getCollectSave(HttpServletRequest httpServletRequest,
                                   String strType) throws UserException,
      Exception {

    // strType save, submit and print map to statuses 0, 2 and 7 for the new collect records; any
    // other value leaves an empty status.
    String strOperateStatus = "";
    int i = 0;
    //存放汇总过的业务编码,<key>:VisaCode <value>:DrawID

    HttpSession session = httpServletRequest.getSession();

    String usercode = (String) session.getAttribute("userCode");
    String comcode = (String) session.getAttribute("comCode");
    String comName = (String) session.getAttribute("comName");
    String upperComcode = (String) session.getAttribute("upperComCode");
    String upperComName = (String) session.getAttribute("upperComName");

    // visaCode holds the merged visa codes posted back from the page built by getCollectDtoList;
    // index 0 is skipped as in the other loops.
    String[] strVisaCode = httpServletRequest.getParameterValues("visaCode");
    // Written by getCollectDtoList. If it is missing, or a posted code is not in it, split below
    // throws NullPointerException.
    HashMap hashVisaCode = (HashMap) httpServletRequest.getSession().
        getAttribute("HashVisaCode");

    // Seeded with the D-prefixed ID, but the substring strips the letter and comCode. Collect IDs
    // therefore become C plus comCode plus seed+1, seed+2 and so on.
    String strDrawId = getDrawId(httpServletRequest); //下个业务单号的单号

    UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();

    Collection drawDtoCollection = new ArrayList();
    String strVisaName = ""; //用来存放签证名称
    String strVisaKind = ""; //用来存放签证种类

    SimpleDateFormat datFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Today's date as yyyy-MM-dd is used for input date, input time and operate date alike.
    String strDateTime = datFormat.format(new Date());

    String strDrawIDValues = ""; //合并后的业务编号

    if (strType != null && strType.equals("save")) {
      strOperateStatus = "0";
    }
    if (strType != null && strType.equals("submit")) {
      strOperateStatus = "2";
    }
    if (strType != null && strType.equals("print")) {
      strOperateStatus = "7";
    }

    // One collect record per posted visa code, and the collect ID counter advances once per code.
    for (i = 1; i < strVisaCode.length; i++) {
      VsDrawDto vsdrawDto = new VsDrawDto();
      //生成业务单号
      strDrawId = "C" + comcode +
          Long.toString(Long.parseLong(strDrawId.substring(comcode.length() + 1)) + 1);

      //根据签证代码从hashVisaCode中取出合并的DrawID
      strDrawIDValues = (String) hashVisaCode.get(strVisaCode[i]);

      // Example: D1,D3 becomes drawID in ('D1','D3'), with any single quote inside an ID doubled
      // by escapeSql.
      String[] strDrawID = strDrawIDValues.split(",");
      String conditions = "drawID in ('" + escapeSql(strDrawID[0]) + "'";
      for (int k = 1; k < strDrawID.length; k++) {
        conditions = conditions + ",'" + escapeSql(strDrawID[k]) + "'";
      }
      conditions = conditions + ")";

      // The quantity of the collect record is summed from the stored rows, not from the posted or
      // merged quantity.
      Collection drawdtoquerylist = uiVsDrawAction.findByCondition(
          conditions, 0, 0).getResult();
      Iterator itVsDrawList = drawdtoquerylist.iterator();
      int quantity = 0; //用来存放累加后的数量
      while (itVsDrawList.hasNext()) {
        VsDrawDto vsdrawDtoExist = (VsDrawDto) itVsDrawList.next();
        quantity += vsdrawDtoExist.getQuantity(); //取出数量并递增
        // Each stored row is marked collected (status 6), linked to the new collect ID and added
        // to the result ahead of its collect record. The returned collection thus mixes member
        // rows and collect rows for the caller to persist; nothing is written here.
        vsdrawDtoExist.setOperateStatus("6"); //修改单证状态“已汇总” 汇总标志
        vsdrawDtoExist.setCollectID(strDrawId); //将生成的Collect单号写入到CollectID中
        drawDtoCollection.add(vsdrawDtoExist);
        strVisaName = vsdrawDtoExist.getVisaName(); //因为一个签证代码对应一个签证名称，所以在此赋值
        strVisaKind = vsdrawDtoExist.getVisaKind(); //所以在此赋值
      }

      vsdrawDto.setDrawID(strDrawId); //业务编码
      vsdrawDto.setVisaCode(strVisaCode[i]); //签证代码
      // If the query returned no rows, quantity is 0, and the name and kind are left from the
      // previous visa code, or empty on the first one.
      vsdrawDto.setVisaName(strVisaName); //签证名称
      vsdrawDto.setVisaKind(strVisaKind); //签证种类
      vsdrawDto.setProviderType("0"); //提供机构类型

      // A submitted collect record names the upper organisation from the session as provider; save
      // and print name the user's own organisation.
      if (strType != null && strType.equals("submit")) {
        vsdrawDto.setProviderCode(upperComcode); //上级机构代码
        vsdrawDto.setProviderName(upperComName); //上级机构名称
      }
      else {
        vsdrawDto.setProviderCode(comcode); //机构代码
        vsdrawDto.setProviderName(comName); //机构名称
      }

      vsdrawDto.setAccepterCode(comcode); //机构代码
      vsdrawDto.setAccepterComCode(comcode); //总公司机构代码
      vsdrawDto.setAccepterComName(comName); //总公司机构名称
      vsdrawDto.setAccepterName(comName); //机构名称

      vsdrawDto.setAccepterType("0");
      vsdrawDto.setInputDate(new DateTime(strDateTime));
      vsdrawDto.setInputTime(new DateTime(strDateTime));
      vsdrawDto.setOperateDate(new DateTime(strDateTime));
      vsdrawDto.setOperatorCode(usercode); //录入人员代码
      vsdrawDto.setQuantity(quantity); //累加后的总数量
      vsdrawDto.setOperateStatus(strOperateStatus); //单证状态
      drawDtoCollection.add(vsdrawDto);

    }
    return drawDtoCollection;
  }

  /**
   * <p>Description: 区分打印或查看的ID收集合并后的提出单信息</p>
   * @param strID 提出单ID
   * @return DrawDtoCollection
   */
  public List getCollectPrint(String[] strID) throws UserException, Exception {

    // Returns an empty list when strID has one entry or fewer, since index 0 is never read.
    int i = 0;
    UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();
    List drawDtoCollection = new ArrayList();
    String strDrawIDValues = "";

    if (strID.length > 1) {
      // The IN list starts with strID[1] and the loop also starts at 1, so strID[1] appears twice;
      // an IN test still matches each row once.
      String conditions = "";

      //将提出提入单也打印出来
      conditions = " drawID in ('" + escapeSql(strID[1]) + "'";
      for (i = 1; i < strID.length; i++) {
        conditions += ",'" + escapeSql(strID[i]) + "'";

      }
      conditions += ") ";

      // The first query loads the collect records themselves by their drawID.
      Collection drawdtoprintlist = uiVsDrawAction.findByCondition(
          conditions, 0, 0).getResult();
      Iterator itdrawdtoprintlist = drawdtoprintlist.iterator();
      while (itdrawdtoprintlist.hasNext()) {
        VsDrawDto vsdrawDtoPrint = (VsDrawDto) itdrawdtoprintlist.next();
        drawDtoCollection.add(vsdrawDtoPrint);
      }
    }

    // The second query loads every row whose CollectID is one of the given IDs, ordered by
    // CollectID, and appends them after the collect records.
    if (strID.length > 1) {
      String conditions = "";

      //查询汇总到这些提出单中的提入提出单
      conditions = " CollectID in ('" + escapeSql(strID[1]) + "'";
      for (i = 1; i < strID.length; i++) {
        conditions += ",'" + escapeSql(strID[i]) + "'";

      }
      conditions += ") order by CollectID";

      Collection drawdtoquerylist = uiVsDrawAction.findByCondition(
          conditions, 0, 0).getResult();
      Iterator itdrawdtoquerylist = drawdtoquerylist.iterator();

      while (itdrawdtoquerylist.hasNext()) {
        VsDrawDto vsdrawDtoQueryt = (VsDrawDto) itdrawdtoquerylist.next();
        drawDtoCollection.add(vsdrawDtoQueryt);
      }
    }
    return drawDtoCollection;

  }

  /**
   * 将维护好的collect..提出单 放入view页面.
   * @param httpServletRequest
   */
  public void getCollectionToView(HttpServletRequest httpServletRequest, Collection collections) throws
      UserException,
      Exception {
    // i is a first-element flag: the first DTO always opens a summary entry, and later ones search
    // the entries by visa code.
    int i = 1;
    int j = 0;

    UIVsDrawAction uiVsDrawAction = new UIVsDrawAction();
    List drawDtoPrintList = new ArrayList();
    for (Iterator iter = collections.iterator(); iter.hasNext(); ) {
      VsDrawDto vsDrawDto = (VsDrawDto) iter.next();
      // Every DTO in collections is marked printed (7); these changed objects are what updateList
      // stores below.
      vsDrawDto.setOperateStatus("7"); //提出单单证状态 “已打印”

      if (i == 1) {
        // Summary entries are new DTOs holding only code, name and quantity, so adding quantities
        // leaves the DTOs in collections unchanged.
        VsDrawDto vsDrawDtoNew = new VsDrawDto();
        vsDrawDtoNew.setVisaCode(vsDrawDto.getVisaCode()); //签证代码
        vsDrawDtoNew.setVisaName(vsDrawDto.getVisaName()); //签证名字
        vsDrawDtoNew.setQuantity(vsDrawDto.getQuantity());
        drawDtoPrintList.add(vsDrawDtoNew);
        i = 0;
      }
      else {
        for (j = 0; j < drawDtoPrintList.size(); j++) {
          VsDrawDto vsDrawDtoNew = (VsDrawDto) drawDtoPrintList.get(j);
          if (vsDrawDtoNew.getVisaCode().equals(vsDrawDto.getVisaCode())) {
            vsDrawDtoNew.setQuantity(vsDrawDtoNew.getQuantity() +
                                     vsDrawDto.getQuantity());
            break;
          }
        }

        // j equals the size only when the loop ran to the end without a break, that is, when no
        // entry has this visa code. Example: A 5, A 2, B 3 gives the summary A 7, B 3.
        if (j == drawDtoPrintList.size()) {
          VsDrawDto vsDrawDtoNew = new VsDrawDto();
          vsDrawDtoNew.setVisaCode(vsDrawDto.getVisaCode()); //签证代码
          vsDrawDtoNew.setVisaName(vsDrawDto.getVisaName()); //签证名字
          vsDrawDtoNew.setQuantity(vsDrawDto.getQuantity());
          drawDtoPrintList.add(vsDrawDtoNew);
        }
      }
    }
    // The status change is persisted before the lists go on the request; if updateList throws, no
    // view attribute is set.
    uiVsDrawAction.updateList(collections);

    httpServletRequest.setAttribute("DrawPrintList", drawDtoPrintList);
    httpServletRequest.setAttribute("DrawList", collections);
  }

  /**
   * Puts a page of rows on the request under DrawListForm, the same key getCollectDtoList uses,
   * together with the paging data under PageDto.
   */
  public void vsdrawListToRequest(HttpServletRequest httpServletRequest,
                                  Collection vsdrawList,
                                  PageDto pageDto) throws Exception {
    for (Iterator itVsDrawList = vsdrawList.iterator(); itVsDrawList.hasNext(); ) {
      VsDrawDto vsdrawdto = (VsDrawDto) itVsDrawList.next();
    }
    httpServletRequest.removeAttribute("DrawListForm");
    httpServletRequest.setAttribute("DrawListForm", vsdrawList);
    httpServletRequest.setAttribute("PageDto", pageDto);
  }

  /**
   * 转义SQL字符串常量中的单引号
   */
  private static String escapeSql(String value) {
    // Doubles every single quote so the value stays inside a quoted SQL literal, for example a'b
    // becomes a''b; null is returned as null.
    return value == null ? null : value.replace("'", "''");
  }

}
