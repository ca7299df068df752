<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>Visa stock system - log on</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/css/Standard.css"></head>
<body>
<h2>Visa stock system</h2>
<form action="<%= request.getContextPath() %>/UICodeInputAction.do" method="get">
  <input type="hidden" name="UIAction" value="LogOn">
  <input type="hidden" name="codeType" value="comCodeByUserCode">
  <input type="hidden" name="codeMethod" value="select">
  User code <input name="otherCondition">
  <input type="submit" value="Companies I may log on to">
</form>
<form action="<%= request.getContextPath() %>/UILogon.do" method="post">
  <input type="hidden" name="UIAction" value="LogOn">
  <table>
    <tr><td>User code</td><td><input name="prpDuserUserCode"></td></tr>
    <tr><td>Password</td><td><input type="password" name="prpDuserPassword"></td></tr>
    <tr><td>Company</td><td><input name="prpDcomCode"></td></tr>
  </table>
  <input type="submit" value="Log on">
</form>
</body>
</html>
