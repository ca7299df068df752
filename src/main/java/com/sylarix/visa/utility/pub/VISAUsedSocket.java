/*
 * Servlet endpoint that reads an XML request body as UTF-8, turns each Document element under the
 * root into a VisaInterfaceDto, passes the batch to VISAUsedServer.query and writes the returned
 * entries back as a GBK-encoded XML reply. Root-level fields PolicyNo, Type, BranchCode, UserID
 * and OperNo are shared by every Document entry of one request. GET and POST take the same path.
 * Any exception, including an unparsable body, ends in one fixed error Document with Status 2, and
 * the response stream is closed on every path.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.visa.international.Resources;
import com.sylarix.visa.utility.dto.custom.VisaInterfaceDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class VISAUsedSocket extends HttpServlet {
	// 跟加解密有关的属性
	private static Map encryptWorkKey = new HashMap(); // 用于加密的Key
	private static Map decryptWorkKey = new HashMap(); // 用于解密的key

	/**
	 * Empties both static key maps while holding the class lock.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void clearCache() throws Exception {
		encryptWorkKey.clear();
		decryptWorkKey.clear();
	}

	/**
	 * GET is handled exactly like POST, so the body is read the same way for both verbs.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doPost(request, response);
	}

	@SuppressWarnings("unchecked")
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.processVisaXML(request, response);
	}

	@SuppressWarnings("unchecked")
	public void processVisaXML(HttpServletRequest httpServletRequest,
			HttpServletResponse response) throws ServletException, IOException {

		System.out
				.println("===================开始解析接收的XML信息=================================");
		// 定义相关变量
		BufferedReader bufferedReader = null;
		PrintWriter printWriter = null;
		VISAUsedServer visaUsedServer = new VISAUsedServer();
		StringBuffer requestBuffer = new StringBuffer(); // 从流中接收到的报文存入到BUFFER
		StringBuffer documentTypeBuff = new StringBuffer(); // 单证类型列表
		StringBuffer documentNoBuffer = new StringBuffer(); // 单证号码列表
		StringBuffer responseBuffer = new StringBuffer(); // 返回报文
		VisaInterfaceDto visaInterfaceDto = null; // 跟接口有关的一些类
		Collection bussNoList = new ArrayList(); // 跟业务有关的一些类
		Collection bussList = null; // 跟业务有关的一些类
		String documentType = ""; // 单证类型
		String documentNo = ""; // 单证号码
		String requestXML = ""; // 接收的XML
		String policyNo = ""; // 保单号码
		// The stream is taken before the try so the finally can close it; if getOutputStream
		// itself fails, the IOException leaves the method with no reply written.
		OutputStream out = response.getOutputStream();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					httpServletRequest.getInputStream(), "UTF-8"));
			String readerMessageTemp = "";
			// readLine drops the line terminators and the lines are appended with no separator, so
			// a value split across lines is joined into one token.
			while ((readerMessageTemp = bufferedReader.readLine()) != null) {
				requestBuffer.append(readerMessageTemp);
			}
			requestXML = new String(requestBuffer.toString()
					.getBytes("UTF-8"), "UTF-8");
			System.out.println("requestXML========" + requestXML);
			// 动态去掉回车和换行
			StringReader sr = new StringReader(requestXML.trim().replaceAll(
					"\n", "").replaceAll("\r", ""));
			InputSource is = new InputSource(sr);
			SAXReader saxReader = new SAXReader();
			// 禁止DOCTYPE声明，防止外部实体注入
			saxReader.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = null;
			// With DOCTYPE declarations disallowed, a body that contains one fails here, leaving
			// document null and leading to the error reply.
			try {
				document = saxReader.read(is);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			// A null document means parsing failed; the UserException thrown here is handled by
			// the outer catch, which writes the Status 2 reply.
			if (document == null) {
				System.out.println("No xml Element");
				throw new UserException(
						-98,
						-1200,
						"VISAUsedSocket.java",
						Resources
								.formatMessage(
										"common.payment.java.error14",
										new String[] { "No xml Element" }));
			}
			Element rootElm = document.getRootElement();
			// Only direct children named Document are read; with none, bussNoList stays empty and
			// query receives an empty collection.
			List nodes = rootElm.elements("Document");
			documentTypeBuff.setLength(0);
			documentNoBuffer.setLength(0);

			for (Iterator ite = nodes.iterator(); ite.hasNext();) {

				Element docElm = (Element) ite.next();
				visaInterfaceDto = new VisaInterfaceDto();
				visaInterfaceDto.setDocumentType(docElm
						.elementText("DocumentType"));
				visaInterfaceDto.setDocumentNo(docElm
						.elementText("DocumentNo"));
				// Root-level values are copied into every entry: two Document elements under one
				// PolicyNo yield two DTOs with the same business number, status taken from Type
				// and user name from OperNo.
				visaInterfaceDto.setBusinessNo(rootElm.elementText("PolicyNo"));
				visaInterfaceDto.setStatus(rootElm.elementText("Type"));
				visaInterfaceDto.setBranchCode(rootElm.elementText("BranchCode"));
				visaInterfaceDto.setUserID(rootElm.elementText("UserID"));
				visaInterfaceDto.setUserEname(rootElm.elementText("OperNo"));
				System.out.println("DocumentType====" + docElm.elementText("DocumentType"));
				System.out.println("DocumentNo====" + docElm.elementText("DocumentNo"));
				System.out.println("UserID====" + rootElm.elementText("UserID"));
				System.out.println("OperNo====" + rootElm.elementText("OperNo"));
				bussNoList.add(visaInterfaceDto);
			}
			printWriter = new PrintWriter(response.getOutputStream());
			try {
				// Wrapping any Throwable in an Exception routes even Errors from query into the
				// outer catch, so the client still gets the Status 2 reply.
				bussList = visaUsedServer.query(bussNoList);
			} catch (Throwable e) {
				e.printStackTrace();
				throw new Exception(e);
			}

			responseBuffer.setLength(0);
			// Each returned entry becomes one Document element, in the order query returned them,
			// with no whitespace between tags.
			responseBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
					.append("<root>");
			Iterator bl = bussList.iterator();
			while (bl.hasNext()) {
				VisaInterfaceDto interDto = (VisaInterfaceDto) bl.next();
				responseBuffer.append("<Document>");
				responseBuffer
						.append("<DocumentType>")
						.append(escapeXml(interDto.getDocumentType()))
						.append("</DocumentType>");
				responseBuffer
						.append("<DocumentNo>")
						.append(escapeXml(interDto.getDocumentNo()))
						.append("</DocumentNo>");
				responseBuffer.append(
						"<PolicyNo>" + escapeXml(interDto.getPolicyNo()) + "</PolicyNo>")
						.toString();

				responseBuffer.append(
						"<Status>" + escapeXml(interDto.getStatus()) + "</Status>")
						.toString();
				// The Error element keeps a trailing space after the escaped text, and a null
				// error is written as the text null.
				responseBuffer.append(
						"<Error>" + escapeXml(interDto.getError()) + " </Error>")
						.toString();
				responseBuffer.append("</Document>");
			}
			responseBuffer.append("</root>");

			System.out.println(responseBuffer.toString().trim().replaceAll("\n",
					"").replaceAll("\r", ""));
			// String.getBytes with GBK replaces any character GBK cannot encode with the charset's
			// replacement bytes.
			out.write(responseBuffer.toString().trim().replaceAll("\n", "")
					.replaceAll("\r", "").getBytes("GBK")); // 输出的报文为GBK编码
			out.flush();
			System.out
					.println("================================单证系统接收返回操作已经结束============================================");
		} catch (Exception e) {
			e.printStackTrace();
			// The partly built reply is dropped; documentType, documentNo and policyNo are not
			// reassigned in this method, so those elements go out empty.
			responseBuffer.setLength(0);
			responseBuffer
					.append("<?xml version=\"1.0\" encoding=\"GB2312\"?><root>")
					.append("<Document>");
			responseBuffer.append(
					"<DocumentType>" + documentType + "</DocumentType>")
					.toString();
			responseBuffer.append(
					"<DocumentNo>" + documentNo + "</DocumentNo><PolicyNo>"
							+ policyNo + "</PolicyNo>").toString();
			responseBuffer.append("<Status>2</Status>");
			responseBuffer.append("<Error>系统出现异常，请与管理员联系</Error></Document> ");
			responseBuffer.append("</root>");
			System.out.print(responseBuffer.toString());
			// Unlike the success path, this reply is not trimmed, so the space after the closing
			// Document tag is sent too.
			out.write(responseBuffer.toString().getBytes("GBK")); // 输出的报文为GBK编码
			out.flush();
		} finally {
			out.close();
		}
	}

	// 转义XML文本中的特殊字符，null仍按"null"输出
	private static String escapeXml(String value) {
		// Ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; for example a<b&c becomes a&lt;b&amp;c.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

}
