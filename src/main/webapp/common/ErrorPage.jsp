<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isErrorPage="true" %><%@ include file="render.jspf" %>
<html>
<head><title>Visa stock system - error</title></head>
<body>
<h2>Error</h2>
<%
    Throwable error = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION");
    if (error == null) error = exception;
%>
<p class="error"><%= error == null ? "Unknown error" : esc(message(error)) %></p>
<p><a href="<%= request.getContextPath() %>/">Log on</a></p>
</body>
</html>
