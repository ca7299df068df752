/*
 * Servlet endpoint for a pre-use check: it reads an XML body as UTF-8, turns each VisaData
 * element's DocType and DocCode into a VisaInterfaceDto, runs the batch through
 * VisaUseBeforeServer.query and answers with GBK-encoded XML. When query returns as many entries
 * as were sent and the first is Passed, the reply is one summary VisaData with empty type and
 * code; otherwise it lists every returned entry with its status and error. Any exception yields a
 * single VisaData with Status 2, and the stream is closed on every path.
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

public class VisaUseBeforeServlet extends HttpServlet {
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
	 * GET is handled exactly like POST.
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

		// 定义相关变量
		BufferedReader bufferedReader = null;
		PrintWriter printWriter = null;
		// A new server object per request means its list of missing entries starts empty each
		// time.
		VisaUseBeforeServer visaUseBeforeServer = new VisaUseBeforeServer();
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
		// Taken before the try so the finally can close it; a failure here leaves the method with
		// no reply.
		OutputStream out = response.getOutputStream();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					httpServletRequest.getInputStream(), "UTF-8"));
			String readerMessageTemp = "";
			// Lines are joined with no separator, since readLine drops the terminators.
			while ((readerMessageTemp = bufferedReader.readLine()) != null) {
				requestBuffer.append(readerMessageTemp);
			}
			requestXML = requestBuffer.toString();
			System.out.println("requestXML=========" + requestXML);
			// 动态去掉回车和换行
			StringReader sr = new StringReader(requestXML.trim().replaceAll(
					"\n", "").replaceAll("\r", ""));
			InputSource is = new InputSource(sr);
			SAXReader saxReader = new SAXReader();
			// 禁止DOCTYPE声明，防止外部实体注入
			saxReader.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = null;
			try {
				// A DOCTYPE in the body makes this read fail, leaving document null and leading to
				// the error reply.
				document = saxReader.read(is);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			// The UserException thrown here is handled by the outer catch, which writes the Status
			// 2 reply.
			if (document == null) {
				System.out.println("No xml Element");
				throw new UserException(-98,-1200,"VISAUsedSocket.java",Resources.formatMessage("common.payment.java.error14",new String[]{"No xml Element"}));
			}
			Element rootElm = document.getRootElement();
			
			// Only direct VisaData children are read and no root-level fields are copied, so each
			// DTO carries just a type and a number.
			List nodes = rootElm.elements("VisaData");
			
			documentTypeBuff.setLength(0);
			documentNoBuffer.setLength(0);

			for (Iterator ite = nodes.iterator(); ite.hasNext();) {

				Element docElm = (Element) ite.next();
				visaInterfaceDto = new VisaInterfaceDto();
				System.out.println("DocType==" + docElm.elementText("DocType"));
				System.out.println("DocCode==" + docElm.elementText("DocCode"));
				visaInterfaceDto.setDocumentType(docElm
						.elementText("DocType"));
				visaInterfaceDto.setDocumentNo(docElm.elementText("DocCode"));
				bussNoList.add(visaInterfaceDto);
			}
			// Database failures surface from query as exceptions and end in the Status 2 reply.
			bussList = visaUseBeforeServer.query(bussNoList);
			responseBuffer.setLength(0);
			responseBuffer.append("<?xml version=\"1.0\" encoding=\"GBK\"?>")
					.append("<root>");
			// Sizes match when every entry passed, or when every entry was missing, since a
			// failing query returns only the missing ones; the first entry's status tells the two
			// apart. Example: three sent with one missing gives one returned entry, so the else
			// branch lists just that one as Fail.
			if (bussList.size() == bussNoList.size()) {
				// If query returns an empty list for a request with no VisaData, next() throws
				// NoSuchElementException and the outer catch writes the Status 2 reply.
				if(((VisaInterfaceDto)bussList.iterator().next()).getStatus().equals("Passed")){
					responseBuffer.append("<VisaData>");
					responseBuffer.append(
							"<DocType>" + "" + "</DocType>").toString();
					responseBuffer.append(
							"<DocCode>" + "" + "</DocCode>")
							.toString();  
					responseBuffer.append("<Status>Passed</Status>");
					responseBuffer.append("<Error> </Error>");
					responseBuffer.append("</VisaData>");
				}else{
					Iterator bl = bussList.iterator();
					while (bl.hasNext()) {
						VisaInterfaceDto interDto = (VisaInterfaceDto) bl.next();
						responseBuffer.append("<VisaData>");
						responseBuffer.append(
								"<DocType>").append(escapeXml(interDto.getDocumentType()))
								.append("</DocType>");
						responseBuffer.append(
								"<DocCode>").append(escapeXml(interDto.getDocumentNo()))
								.append("</DocCode>");
						responseBuffer.append(
								"<Status>" + escapeXml(interDto.getStatus()) + "</Status>")
								.toString();
						// A null error is written as the text null, followed by a space before the
						// closing tag.
						responseBuffer.append(
								"<Error>" + escapeXml(interDto.getError()) + " </Error>")
								.toString();
						responseBuffer.append("</VisaData>");
					}
				}
				
			} else {
				Iterator bl = bussList.iterator();
				while (bl.hasNext()) {
					VisaInterfaceDto interDto = (VisaInterfaceDto) bl.next();
					responseBuffer.append("<VisaData>");
					responseBuffer.append(
							"<DocType>").append(escapeXml(interDto.getDocumentType()))
							.append("</DocType>");
					responseBuffer.append(
							"<DocCode>").append(escapeXml(interDto.getDocumentNo()))
							.append("</DocCode>");
					responseBuffer.append(
							"<Status>" + escapeXml(interDto.getStatus()) + "</Status>")
							.toString();
					responseBuffer.append(
							"<Error>" + escapeXml(interDto.getError()) + " </Error>")
							.toString();
					responseBuffer.append("</VisaData>");
				}
			}
			responseBuffer.append("</root>");

			System.out.println("单证返回："+responseBuffer.toString());
			// String.getBytes with GBK replaces any character GBK cannot encode with the charset's
			// replacement bytes.
			out.write(responseBuffer.toString().trim().replaceAll("\n", "")
					.replaceAll("\r", "").getBytes("GBK")); // 输出的报文为GBK编码
			out.flush();
		} catch (Exception e) {
			// The partly built reply is dropped; documentType and documentNo are still empty
			// strings here, so the error VisaData names no document.
			responseBuffer.setLength(0);
			responseBuffer
					.append("<?xml version=\"1.0\" encoding=\"GBK\"?><root>")
					.append("<VisaData>");
			responseBuffer.append(
					"<DocType>" + documentType + "</DocType>")
					.toString();
			responseBuffer.append(
					"<DocCode>" + documentNo + "</DocCode>")
					.toString();
			responseBuffer.append("<Status>2</Status>");
			responseBuffer.append("<Error>系统出现异常，请与管理员联系</Error></VisaData> ");
			responseBuffer.append("</root>");
			System.out.print(responseBuffer.toString());
			out.write(responseBuffer.toString().getBytes("GBK")); // 输出的报文为GBK编码
			out.flush();
			
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

	// 转义XML文本中的特殊字符，null仍按"null"输出
	private static String escapeXml(String value) {
		// Ampersand is replaced first so later entities are not escaped twice; for example a<b&c
		// becomes a&lt;b&amp;c.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
