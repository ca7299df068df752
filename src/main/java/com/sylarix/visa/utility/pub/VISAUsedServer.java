/*
 * Applies a batch of document-usage requests to VsMarkDto rows through BLVsMarkFacade and returns
 * one result per request. query looks up each document by code and serial number, narrowed to the
 * calling user when a user ID is supplied. A register request moves an available document (03) to
 * used (04) and binds it to a business number, and a cancel request moves a used document bound to
 * the given business number back to 03. Changes are only queued during the loop and are written
 * afterwards, and only if no request in the batch failed. escapeSql doubles quotes in every value
 * spliced into the query conditions, and parseXml reads param-name elements from weblogic.xml.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.visa.bl.facade.BLVsMarkFacade;
import com.sylarix.visa.dto.domain.VsMarkDto;
import com.sylarix.visa.utility.dto.custom.VisaInterfaceDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VISAUsedServer {
    
    VsMarkDto vsMarkDto;

    public VISAUsedServer() {
    }

    /**
     * 导入单证已经使用库存中有效单证
     * @param  bussNoList 接收的单证数据
     * @return Collection
     * @exception Exception
     */
    public Collection query(Collection bussNoList) throws Exception {
        //数据库操作
        BLVsMarkFacade blVsMarkFacade = new BLVsMarkFacade();
        //返回结果集
        Collection bussList = new ArrayList();
        // Holds the first matching row for the current request, and is reassigned for each request
        // that finds one.
        VsMarkDto vsMarkDto = null;
        // 记录单证状态
        String status = "";
        // Filled in only on the cancel path, to build the business-number mismatch message.
        String error = "";
        String businessNo = "";
        String userID = "";
        // 控制要不要更新数据库
        boolean updateFlag = true;
        // 跟新数据库列表
        Collection updateList = new ArrayList();
        //数据传输辅助类
        VisaInterfaceDto visaInterfaceDto = null;
        System.out.println("开始查询");
        // Each request adds exactly one response to bussList, in request order. A request whose
        // status is neither "1" nor "2" gets an empty VisaInterfaceDto.
        Iterator bussNoIterator = bussNoList.iterator();
        //遍历接受单证数据
        while (bussNoIterator.hasNext()) {
               VisaInterfaceDto visaInterface = (VisaInterfaceDto) bussNoIterator.
                        next();
                //初始化查询返回数据
                visaInterfaceDto = new VisaInterfaceDto();
                // 调用此接口的用户编码
                userID = visaInterface.getUserID();
                // Captured so the mismatch message can quote the business number that was
                // received.
                businessNo = visaInterface.getBusinessNo();
                System.out.println("userID=================" + userID);
            // 回收请求s
            if (visaInterface.getStatus().equals("1")) {
                // Every value placed between quotes goes through escapeSql, so a serial such as
                // AB'1 becomes AB''1 and stays inside its SQL literal.
                String conditions = " visacode ='" +
                                    escapeSql(visaInterface.getDocumentType()) +
                                    "' and visaSerialno ='" +
                                    escapeSql(visaInterface.getDocumentNo()) +
                                    "' and  visaStatus='03'";
                // The user filter applies only to a non-null, non-empty userID. A null still fails
                // the test, because !"".equals(null) is true while userID != null is false.
                if(!"".equals(userID)&& userID!=null){
                  conditions =  conditions +" and usercode = '"+ escapeSql(userID) +"'";
                }

                System.out.println("conditions====" + conditions);
                //按条件查找单证
                ArrayList vsMarkList = (ArrayList) blVsMarkFacade.
                                       findByConditions(conditions);
                // If several rows qualify, only the first is used.
                if (vsMarkList.size() != 0) {
                    //将单证修改为已使用状态
                    vsMarkDto = (VsMarkDto) vsMarkList.get(0);
                    // The row is changed in memory and queued, and reaches the database only after
                    // the loop. Because nothing is written earlier, two requests for the same
                    // document in one batch both find it in state 03 and both get queued.
                    vsMarkDto.setVisaStatus("04");
                    vsMarkDto.setBusinessNo(visaInterface.getBusinessNo());
                    if(!"".equals(userID)&& userID!=null){
                      // The remark receives getUserEname only when the user filter was applied.
                      vsMarkDto.setRemark(visaInterface.getUserEname());
                    }
                    updateList.add(vsMarkDto);
                    //回传参数设置
                    visaInterfaceDto.setDocumentType(visaInterface.
                                                     getDocumentType());
                    visaInterfaceDto.setDocumentNo(visaInterface.
                                                   getDocumentNo());
                    visaInterfaceDto.setPolicyNo(visaInterface.getBusinessNo());
                    // Response status 1 means the change was accepted, 2 means the document was
                    // not found or not in a usable state, and 3 (register path only) means it was
                    // already used.
                    visaInterfaceDto.setStatus("1");

                } else {
                    // No available copy exists, so check whether the document is already in state
                    // 04; this separates status 3 from status 2.
                    String condition = " visacode ='" +
                                       escapeSql(visaInterface.getDocumentType()) +
                                       "' and visaSerialno ='" +
                                       escapeSql(visaInterface.getDocumentNo()) +
                                       "' and  visaStatus='04'";
                      if(!"".equals(userID)&& userID!=null){
                        condition =  condition +" and usercode = '"+ escapeSql(userID) +"'";
                      }

                    System.out.println("conditions====" + condition);
                    ArrayList vsMarkList2 = (ArrayList) blVsMarkFacade.
                                            findByConditions(condition);
                    //单证已被使用
                    if (vsMarkList2.size() != 0) {
                        // Any failed request clears updateFlag for the whole batch. None of the
                        // queued updates are then written, including those of requests answered
                        // with status 1.
                        updateFlag = false;
                        visaInterfaceDto.setDocumentType(visaInterface.
                                                         getDocumentType());
                        visaInterfaceDto.setDocumentNo(visaInterface.
                                                       getDocumentNo());
                        visaInterfaceDto.setPolicyNo(visaInterface.
                                                         getBusinessNo());
                        visaInterfaceDto.setStatus("3");
                        visaInterfaceDto.setError("该单证已被使用");
                        System.out.println("该单证已被使用");
                    } else {
                        updateFlag = false;
                        //回传参数设置
                        visaInterfaceDto.setDocumentType(visaInterface.
                                                         getDocumentType());
                        visaInterfaceDto.setDocumentNo(visaInterface.
                                                       getDocumentNo());
                        visaInterfaceDto.setPolicyNo(visaInterface.getBusinessNo());
                        visaInterfaceDto.setStatus("2");
                        visaInterfaceDto.setError(" 单证未找到 ");
                        System.out.println("单证未找到+++++++++++++");
                    }

                }
            }
            //回收请求e
            // 取消回收请求s
            if (visaInterface.getStatus().equals("2")) {
          String conditions = " visacode ='" +
                              escapeSql(visaInterface.getDocumentType()) +
                              "' and visaSerialno ='" +
                              escapeSql(visaInterface.getDocumentNo()) +
                              "' and  visaStatus='04' and businessNo='" +
                              escapeSql(visaInterface.getBusinessNo()) +
                              "'";
             if(!"".equals(userID)&& userID!=null){
               conditions =   conditions+" and usercode = '"+ escapeSql(userID) +"'";
             }


                System.out.println("conditions====" + conditions);
                //按条件查找单证
                ArrayList vsMarkList3 = (ArrayList) blVsMarkFacade.
                                        findByConditions(conditions);

                if (vsMarkList3.size() != 0) {
                    vsMarkDto = (VsMarkDto) vsMarkList3.get(0);
                    // 将单证修改为可使用状态
                    vsMarkDto.setVisaStatus("03");
                    // As the document returns to state 03, its business number is set to a single
                    // space.
                    vsMarkDto.setBusinessNo(" ");
                    updateList.add(vsMarkDto);

                    visaInterfaceDto.setDocumentType(visaInterface.
                            getDocumentType());
                    visaInterfaceDto.setDocumentNo(visaInterface.
                            getDocumentNo());
                    visaInterfaceDto.setPolicyNo(visaInterface.
                            getBusinessNo());
                    visaInterfaceDto.setStatus("1");

                } else {
                  // With no exact match, the remaining lookups only choose the error to report: a
                  // used row bound to another business number gives a mismatch, an available row
                  // gives not registered, and otherwise the result is not found.
                  String condition = " visacode ='" +
                                     escapeSql(visaInterface.getDocumentType()) +
                                     "' and visaSerialno ='" +
                                     escapeSql(visaInterface.getDocumentNo()) +
                                     "' and  visaStatus='04'";
					                   if(!"".equals(userID)&& userID!=null){
					                     condition =  condition+" and usercode = '"+ escapeSql(userID) +"'";
					                   }

					                   System.out.println("conditions====" + conditions);
                  
                    ArrayList vsMarkList4 = (ArrayList) blVsMarkFacade.
                                            findByConditions(condition);

                    if (vsMarkList4.size() != 0) {
                        updateFlag = false;
                        vsMarkDto = (VsMarkDto) vsMarkList4.get(0);
                        visaInterfaceDto.setDocumentType(visaInterface.
                                                         getDocumentType());
                        visaInterfaceDto.setDocumentNo(visaInterface.
                                                       getDocumentNo());
                        visaInterfaceDto.setPolicyNo(visaInterface.
                                                         getBusinessNo());
                        visaInterfaceDto.setStatus("2");
                        // For example, serial 1001 bound to P01 when P02 was received gives
                        // 单证号：1001绑定的业务号：P01与接受的业务号：P02不匹配.
                        error = "单证号：" +
                                            vsMarkDto.getVisaSerialNo() +
                                            "绑定的业务号：" +
                                            vsMarkDto.getBusinessNo() +
                                            "与接受的业务号：" +
                                            businessNo + "不匹配";

                        visaInterfaceDto.setError(error);
                    } else {

                        // A row still in state 03 means the document was never registered as used,
                        // so there is nothing to cancel.
                        String condition3 = " visacode ='" +
                                            escapeSql(visaInterface.getDocumentType()) +
                                            "' and visaSerialno ='" +
                                            escapeSql(visaInterface.getDocumentNo()) +
                                            "' and visaStatus='03'";

                        if (!"".equals(userID) && userID != null) {
                            condition3 = condition3 + " and usercode = '" +
                                         escapeSql(userID) + "'";
                        }
                        ArrayList vsMarkList5 = (ArrayList) blVsMarkFacade.
                                findByConditions(condition3);
                        if (vsMarkList5.size() != 0) {
                            updateFlag = false;
                            status = "2";
                            visaInterfaceDto.setDocumentType(visaInterface.
                                    getDocumentType());
                            visaInterfaceDto.setDocumentNo(visaInterface.
                                    getDocumentNo());
                            visaInterfaceDto.setPolicyNo(visaInterface.
                                    getBusinessNo());
                            visaInterfaceDto.setStatus("2");
                            visaInterfaceDto.setError("单证未做已使用登记");
                            System.out.println("单证未做已使用登记");
                        } else {
                            updateFlag = false;
                            //回传参数设置
                            visaInterfaceDto.setDocumentType(visaInterface.
                                    getDocumentType());
                            visaInterfaceDto.setDocumentNo(visaInterface.
                                    getDocumentNo());
                            visaInterfaceDto.setPolicyNo(visaInterface.
                                    getBusinessNo());
                            visaInterfaceDto.setStatus("2");
                            visaInterfaceDto.setError(" 单证未找到 ");
                            System.out.println(" 单证未找到 ");
                        }
                    }
                }
            }
            // 取消回收请求e
            bussList.add(visaInterfaceDto);
        }
        System.out.println("查询结束");
        VsMarkDto markDto = null;
        // 全部成功时才更新数据库
        if (updateFlag) {
            // Updates are issued one at a time in request order. An exception from update
            // propagates out of query, and no response list is returned.
            Iterator iteUpdate = updateList.iterator();
            while (iteUpdate.hasNext()) {
                markDto = (VsMarkDto) iteUpdate.next();
                blVsMarkFacade.update(markDto);
            }
            return bussList;
        }
        return bussList;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, so it's becomes it''s; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 解析weblogic.xml，查找所有param-name元素
     */
    public void parseXml() throws Exception {
        //解析XML
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 不解析外部实体
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // With external general and parameter entities switched off and entity references left
        // unexpanded, the parser does not pull in content referenced from outside weblogic.xml.
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse("weblogic.xml");

        //取得所有param-name元素
        NodeList nodeList= doc.getElementsByTagName("param-name");
		for(int i=0; i<nodeList.getLength(); i++){
			Element element = (Element)nodeList.item(i);
		}
    }
    
}
