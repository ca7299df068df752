/*
 * JSP tag that writes a stylesheet link and an inline style block into the page ahead of its body.
 * doStartTag builds the whole markup as one string, prints it through the page's JspWriter and
 * turns a write failure into a JspException.
 */
package com.sylarix.visa.ui.view.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 输出样式表链接及页面滚动条样式的标签
 */
public class UICssTag extends TagSupport 
{
    protected String page = null;
    private String name = "cssStyle";

    public int doStartTag() throws JspException 
    {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // getSession() creates a session when the request has none, so using this tag can start a
        // session.
        HttpSession session = request.getSession();
        String cssString = "<link rel=\"stylesheet\" type=\"text/css\"";
        if((session==null) || (session.getAttribute("user") == null))
        {
            cssString += " href=\"/visa/css/Standard.css\">";
        }else 
        {
            cssString += " href=\"/visa/css/Standard.css\">";
        }
        // The rules are concatenated without spaces or newlines, giving a one-line style block
        // that sets zero BODY borders and scrollbar colors.
        cssString += "<style>";
		cssString += "BODY {";
		cssString += "BORDER-TOP-WIDTH: 0px;";
		cssString += "BORDER-LEFT-WIDTH: 0px;";
		cssString += "BORDER-RIGHT-WIDTH: 0px;";
		cssString += "SCROLLBAR-FACE-COLOR:#FFFFFF;";
		cssString += "SCROLLBAR-HIGHLIGHT-COLOR:#6C90DA;";
		cssString += "SCROLLBAR-3DLIGHT-COLOR:#ffffff;";
		cssString += "SCROLLBAR-ARROW-COLOR:#FFFFFF;";
		cssString += "SCROLLBAR-TRACK-COLOR:#ffffff;";
		cssString += "SCROLLBAR-DARKSHADOW-COLOR:#ffffff;";
		cssString += "}";
		cssString += "</style>";

        JspWriter writer = pageContext.getOut();
        try{
            writer.print(cssString);
            // EVAL_BODY_INCLUDE renders the tag body after the printed markup.
            return (EVAL_BODY_INCLUDE);
        }catch(IOException e){throw new JspException(e.toString());}
    }

    public int doEndTag() throws JspException 
    {
        return super.EVAL_PAGE;
    }
    
    public void release()
    {
        super.release();
        page=null;
        // name goes back to its field default, so a reused handler starts from the same state as a
        // new one.
        name="cssStyle";
    }
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }
}
