/*
 * A Struts action that prepares the page for uploading document files to a remote eFiling service.
 * It builds a small XML type tree that names the business number and hex-encodes its UTF-8 bytes.
 * It then assembles a query string of service URLs, user and business fields, and upload settings
 * from AppConfig. Finally it puts the uploader URL, the allowed extensions, the type tree and the
 * allowUpload flag on the request and forwards to AutoSubmitFile.jsp.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.function.insutil.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.vicp.vissoft.util.CodeUtils;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * EFiling上传单证文件操作类
 */
public class FileUploadFacade extends Action {
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
        // The session must hold a PrpDuserDto under "user"; without it, the later calls on user
        // throw NullPointerException.
        PrpDuserDto user = (PrpDuserDto) request.getSession().getAttribute("user");
        
        String bussNo = request.getParameter("businessNo"); // 业务号
        String userCode = request.getParameter("userCode");
        
        StringBuffer buffer = new StringBuffer();
        // Attribute values sit in single quotes, which is why bussNo goes through
        // escapeXmlAttribute; the root code and name from AppConfig are inserted as read.
        buffer.append("<BussType catalog='true' code='" + AppConfig.get("sysconst.CLAIM_ROOTCODE") + "' name='"
                + AppConfig.get("sysconst.CLAIM_ROOTNAME") + "'>");
        buffer.append(" <SubType catalog='true' code='0000' name='单证'>"); // 业务分类
        buffer.append("  <SubTypeDetail code='00' name='" + escapeXmlAttribute(bussNo) + "'/> ");
        buffer.append("  </SubType>");
        buffer.append("</BussType>");
        
        // Hex encoding turns the XML, with its quotes and angle brackets, into plain hex digits
        // that can travel in a URL parameter.
        String typeTreeXML = CodeUtils.byteArrayToHexString(buffer.toString().getBytes("UTF-8"), false);
        System.out.println(request.getRemoteHost() + "----" + buffer.toString());
        String port = AppConfig.get("sysconst.TOMCAT_PORT");
        String remoteIP = AppConfig.get("sysconst.FILE_URL");
        String remoteUrl = "http://" + remoteIP + ":" + port + "/eFiling";

        // The buffer is reused for the query string; the XML has already been captured in
        // typeTreeXML.
        buffer.setLength(0); // 清空原有内容
        buffer.append("fileTransServiceUrl=").append(remoteUrl).append("/services/FileTrans");
        buffer.append("&fileIndexServiceUrl=").append(remoteUrl).append("/services/FileIndex");
        buffer.append("&systemCode=").append("visa");
        buffer.append("&operator=").append(encodeParam(user.getUserName()));
        // The user name, userCode and bussNo are URL-encoded. Other session and config values
        // are appended as they are.
        buffer.append("&userCode=").append(encodeParam(userCode));
        buffer.append("&operatorCode=").append(user.getUserCode());
        buffer.append("&comCode=").append(user.getComCode());
        buffer.append("&bussNo=").append(encodeParam(bussNo));
        buffer.append("&codebase=").append(remoteUrl).append("/uploader");
        // The five property fields are always sent empty.
        buffer.append("&property01=");
        buffer.append("&property02=");
        buffer.append("&property03=");
        buffer.append("&property04=");
        buffer.append("&property05=");
        buffer.append("&singleFileLimit=").append(AppConfig.get("sysconst.singleFileLimit"));
        buffer.append("&typeTreeXMLCharset=UTF-8");
        buffer.append("&pathFormat=yyyy/MM/dd/hh");
        buffer.append("&pathPrefix=Visa");

        String paramString = buffer.toString();
        System.out.println("----buffer--" + buffer.toString());
        String fileExtentions = AppConfig.get("sysconst.FILE_EXTENTIONS");
        
        // 上传的抬头URL
        String url = "http://" + remoteIP + ":" + port + "/eFiling/uploader/" + "?" + paramString;
        System.out.println("----URL--" + url);

        String fileUrl = url + "&fileExtentions=" + fileExtentions + "&typeTreeXML=" + typeTreeXML;
        System.out.println("----FileURl--" + fileUrl);

        request.setAttribute("url", url); //上传控件入口   
        request.setAttribute("fileExtentions", fileExtentions); //指定上传附件的扩展名
        request.setAttribute("typeTreeXML", typeTreeXML); //类别xml
        // allowUpload is passed on from the incoming request unchanged, and is null when the
        // parameter is absent.
        request.setAttribute("allowUpload", request.getParameter("allowUpload"));
        return actionMapping.findForward("AutoSubmitFile.jsp");
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing parameter is
     * sent as that word instead of failing.
     */
    private static String encodeParam(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Replaces the five XML special characters with entities, so a'b&c becomes a&apos;b&amp;c;
     * null becomes the text "null".
     */
    private static String escapeXmlAttribute(String value) {
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '\'': out.append("&apos;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
