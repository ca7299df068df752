/*
 * Turns HTTP request parameters into the text of an SQL WHERE clause. getTags and getValues read
 * one tag and one trimmed value per field name. getConditions then walks the fields with parallel
 * type, tag and value arrays and sends each to the character, numeric or date builder. Each
 * builder returns a fragment starting with " AND ", or "" when the value is empty. There is no
 * shared state, but all four arrays passed to getConditions must line up by index.
 */
package com.sylarix.visa.utility.ui.control.action;

import com.sylarix.sysframework.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class UIQueryAction {
    public UIQueryAction() {
    }

    /**
     * Each field's operator comes from the parameter named field plus "Tag". A missing parameter
     * leaves a null entry, which the builders treat as equality; null fields returns null.
     */
    public String[] getTags(HttpServletRequest req,String fields[])
    {
    String tags[] = null; int i = 0;
    if(fields!=null)
    {
    tags = new String[fields.length]; //关系标签
    for(i=0;i<fields.length;i++)
    tags[i] =req.getParameter(fields[i]+"Tag");

    }
    return tags;
    }


    public String[] getValues(HttpServletRequest req,String fields[])
    {
    String values[] = null; int i = 0;
    if(fields!=null){
    values = new String[fields.length]; //字段值
    for(i=0;i<fields.length;i++){

    values[i] =req.getParameter(fields[i]);
    // Both ends are trimmed, so a blank value becomes empty and that field adds no filter.
    values[i] = StringUtils.rightTrim(StringUtils.leftTrim(values[i]));
    }

    }
    return values;
    }


    public String getConditions(HttpServletRequest req,String fields[],String fieldsType[],String tags[],String values[])
    {
    // Starting with "1=1 " lets every fragment begin with AND and still gives a valid clause when
    // nothing is added.
    String conditions = "1=1 "; int i = 0;
    if(fields!=null)
    {
    for(i=0;i<fields.length;i++)
    {
    // Type codes other than "0", "1" and "2" add nothing. fieldsType, tags and values must be at
    // least as long as fields, or indexing throws.
    if(fieldsType[i].equals("0"))
    conditions += getCharConditions(fields[i],tags[i],values[i]);
    else if(fieldsType[i].equals("1"))
    conditions += getNumConditions(req,fields[i],tags[i],values[i]);
    else if(fieldsType[i].equals("2"))
    conditions += getDateConditions(req,fields[i],tags[i],values[i]);
    }
    }
    return conditions;
    }

    public String getCharConditions(String field,String tag,String value)
    {
    String conditions = "";
    if(value!=null&&!value.equals(""))
    {
    // escape quotes so the value stays inside its SQL literal
    value = value.replace("'", "''");
    // Only "*" gives a contains match. For example, name with value ab gives " AND name LIKE
    // '%ab%' ". A null tag or any other tag gives equality.
    if(tag == null)
    {conditions += " AND "+field+" = '"+value+"' ";}
    else if(tag.equals("="))
    {conditions += " AND "+field+" = '"+value+"' ";}
    else if(tag.equals("*"))
    {conditions += " AND "+field+" LIKE '%"+value+"%' ";}
    else
    {conditions += " AND "+field+" = '"+value+"' ";}
    }
    return conditions;
    }

    public String getNumConditions(HttpServletRequest req,String field, String tag, String value)
    {
    int i;
    String fieldAlias = field;
    String strValueStart;
    String strValueEnd;
    String conditions = "";
    if (value != null && !value.equals(""))
    {
    // A range value keeps its colon here, and each side is converted separately below.
    if (tag == null || !tag.equals(":"))
    {
    value = toNumber(value);
    }
    if (tag == null)
    {
    conditions += " AND " + fieldAlias + " = " + value + " ";}
    else if (tag.equals("="))
    {
    conditions += " AND " + fieldAlias + " = " + value + " ";}
    else if (tag.equals(">"))
    {
    conditions += " AND " + fieldAlias + " > " + value + " ";}
    else if (tag.equals("<"))
    {
    conditions += " AND " + fieldAlias + " < " + value + " ";}
    else if (tag.equals(">="))
    {
    conditions += " AND " + fieldAlias + " >= " + value + " ";}
    else if (tag.equals("<="))
    {
    conditions += " AND " + fieldAlias + " <= " + value + " ";}
    else if (tag.equals(":"))
    {
    // Splits at the first colon. For example, "10:20" gives ">= 10 AND field<= 20", while a value
    // with no colon sets only a lower bound.
    i = value.indexOf(':');
    if (i > -1)
    {
    strValueStart = toNumber(value.substring(0, i));
    strValueEnd = toNumber(value.substring(i + 1));
    conditions += " AND " + fieldAlias + " >= " + strValueStart + " AND " +
    fieldAlias + "<= " + strValueEnd + " ";
    }
    else
    {conditions += " AND " + fieldAlias + " >= " + toNumber(value) +
    " ";}
    }
    else
    {conditions += " AND " + fieldAlias + " = " + value + " ";}
    }
    return conditions;
    }

    /**
     * Parsing throws NumberFormatException for non-numeric text, so only digits, sign, point and
     * exponent reach the SQL. Plain form expands exponents, so " 1E+3 " becomes "1000".
     */
    private static String toNumber(String value)
    {
    return new java.math.BigDecimal(value.trim()).toPlainString();
    }

    public String getDateConditions(HttpServletRequest req,String field,String tag,String value)
    {int i;

    String fieldAlias = field;
    String strValueStart;
    String strValueEnd;
    String conditions = "";

    if(value!=null&&!value.equals(""))
    {
    // escape quotes so the value stays inside its SQL literal
    value = value.replace("'", "''");
    // Each operator wraps the text in the same date call with pattern 'yyyy-mm-dd'. A null tag or
    // an unknown tag falls back to equality.
    if(tag==null)
    {conditions += " AND " + fieldAlias + " = SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals("="))
    {conditions += " AND " + fieldAlias + " = SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals(">"))
    {conditions += " AND " + fieldAlias + " > SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals("<"))
    {conditions += " AND " + fieldAlias + " < SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals(">="))
    {conditions += " AND " + fieldAlias + " >= SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals("<="))
    {conditions += " AND " + fieldAlias + " <= SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    else if(tag.equals(":"))
    {i = value.indexOf((int)':');
    // As with numbers, the text before the first colon is the lower bound and the rest is the
    // upper bound. These parts are passed as text and not parsed.
    if(i>-1)
    {strValueStart = value.substring(0,i);
    strValueEnd = value.substring(i+1);
    conditions += " AND " + fieldAlias + " >= SYLARIX_to_date('" + strValueStart + "','yyyy-mm-dd') AND " +
    fieldAlias + "<= SYLARIX_to_date('" + strValueEnd + "','yyyy-mm-dd') ";}
    else
    {conditions += " AND " + fieldAlias + " >= SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    }
    else
    {conditions += " AND " + fieldAlias + " = SYLARIX_to_date('" + value + "','yyyy-mm-dd') ";}
    }

    return conditions;
    }

}
