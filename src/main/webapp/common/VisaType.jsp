<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib uri="/WEB-INF/visa.tld" prefix="visa" %><%
    // Example of the code-to-name tag: one visa type's kind and status by name (?visaCode=...).
    String visaCode = request.getParameter("visaCode");
    if (visaCode != null) {
        request.setAttribute("vsCodeDto", new com.sylarix.visa.ui.control.action.UIVsCodeAction().findByPrimaryKey(visaCode));
    }
%>
<html>
<head><title>Visa type</title><visa:css/></head>
<body>
<% if (request.getAttribute("vsCodeDto") != null) { %>
<p><%= ((com.sylarix.visa.dto.domain.VsCodeDto) request.getAttribute("vsCodeDto")).getVisaName() %>:
kind <visa:codeToName codeType="VisaKind" name="vsCodeDto" property="visaKind" scope="request"/>,
status <visa:codeToName codeType="ValidStatus" name="vsCodeDto" property="validStatus" scope="request"/></p>
<% } else { %>
<p>No such visa type.</p>
<% } %>
</body>
</html>
