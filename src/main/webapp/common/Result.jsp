<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ include file="render.jspf" %>
<html>
<head><title>Visa stock system</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/Standard.css"></head>
<body>
<p>Forward: <b><%= esc(request.getParameter("forward")) %></b></p>
<p>User <%= esc(session.getAttribute("userCode")) %> <%= esc(session.getAttribute("userName")) %>,
company <%= esc(session.getAttribute("comCode")) %> <%= esc(session.getAttribute("comName")) %></p>
<%
    Throwable error = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION");
    if (error != null) {
%><p class="error">Error: <%= esc(message(error)) %></p><%
    }
%>
<table border="1">
<%
    for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
        String name = (String) names.nextElement();
        if (name.startsWith("javax.") || name.startsWith("org.apache.") || name.startsWith("org.eclipse.")) continue;
        if (request.getAttribute(name) instanceof org.apache.struts.action.ActionForm) continue; // the posted form bean (its servlet links back to itself)
%><tr><th><%= esc(name) %></th><td><%= render(request.getAttribute(name)) %></td></tr>
<%
    }
%>
</table>
</body>
</html>
