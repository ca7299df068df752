/*
 * JSP tag that reads a code from a bean property, translates it to a display name and prints that
 * name. doStartTag looks up the code through Struts RequestUtils using name, property and scope.
 * When certiType is set, it also reads the property named by certiType from the same bean, then
 * hands both values and codeType to UICodeToNameAction.translateCode. Any exception during
 * translation prints a fixed fallback text instead, while a write failure becomes a JspException.
 */
package com.sylarix.visa.ui.view.taglib;

import com.sylarix.visa.utility.ui.control.action.UICodeToNameAction;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;

/**
 * 将代码翻译为名称后输出的标签
 */
public class UICodeToNameTag extends TagSupport 
{
	/**
	 * <p>数据字典名称</p>
	 */
	private String codeType = "";
	
	/**
	 * <p>FormBean名称</p>
	 */
	private String name ="";
 
	/**
	 * <p>FormBean属性名称</p>
	 */
	private String property = "";
 
	/**
	 * <p>FormBean作用域</p>
	 */
	private String scope = "";
	
	private String certiType = "";
	
    public int doStartTag() throws JspException 
    {
        Object strCodeCode = "";
        // The empty-string default means that when certiType is unset, the translator receives an
        // empty certificate type rather than null.
        Object strCertiType = "";
        String strCodeName = "";
        String strCodeType = getCodeType();
        
        strCodeCode = RequestUtils.lookup(pageContext, name, property, scope);
        
        if(certiType!=null && !certiType.equals("")){
        	strCertiType = RequestUtils.lookup(pageContext, name, certiType, scope);
        }
        
        try
        {
            // The casts assume both looked-up values are Strings. A non-String value throws
            // ClassCastException here, and the catch below turns it into the fallback text.
            strCodeName = UICodeToNameAction.translateCode(strCodeType, (String)strCodeCode, (String)strCertiType);
        }
        catch(Exception ex){strCodeName="未知";}
        

        JspWriter writer = pageContext.getOut();
        try
        {
        	writer.print(strCodeName);
        	// EVAL_BODY_INCLUDE lets any body content render after the printed name.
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
        codeType=null;
        name=null;
        property=null;
        scope=null;
    }
    
	/**
	 * <p>获取数据字典名称</p>
	 * @return 数据字典名称
	 */
	public String getCodeType() {
		return codeType;
	}
	
	/**
	 * <p>设置数据字典名称</p>
	 * @param CodeType 数据字典名称
	 */
	public void setCodeType(String CodeType) {
		codeType = CodeType;
	}
	
	/**
	 * <p>获取FormBean 作用域</p>
	 * @return FormBean 作用域
	 */
	public String getScope() {
		return scope;
	}
	
	/**
	 * <p>设置FormBean 作用域</p>
	 * @param Scope FormBean 作用域
	 */
	public void setScope(String Scope) {
		scope = Scope;
	}
	
	/**
	 * <p>获取FormBean名称</p>
	 * @return FormBean名称
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * <p>设置FormBean名称</p>
	 * @param Name FormBean名称
	 */
	public void setName(String Name) {
		name = Name;
	}
	
	/**
	 * <p>获取FormBean属性名称</p>
	 * @return FormBean属性名称
	 */
	public String getProperty() {
		return property;
	}
	
	/**
	 * <p>设置FormBean属性名称</p>
	 * @param Property FormBean属性名称
	 */
	public void setProperty(String Property) {
		property = Property;
	}
	
	/**
	 * <p>获取单证类型所在的FormBean属性名称</p>
	 * @return FormBean属性名称
	 */
	public String getCertiType() {
		return certiType;
	}
	
	/**
	 * <p>设置单证类型所在的FormBean属性名称</p>
	 * @param certiType FormBean属性名称
	 */
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
}
