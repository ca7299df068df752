/*
 * Builds two lookup tables for an organisation tree that starts at the root code read from
 * configuration. One table maps each unit code to its child units, and the other maps unit codes
 * to the people under them. getMenus first queries the root, then walks each child through
 * genLevelTable, which recurses depth-first and adds every unit whose child query is non-null.
 * genLevelPersonTable then runs one person query for each key collected. Every call creates its
 * own query action and tables, so calls share no state.
 */
package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class BLGetMenusTool {

	public BLGetMenusTool() {
	}
	/**
	 * 获取签证系统所有机构树
	 */
	public ArrayList getMenus() throws Exception
	{
        //取出根机构编码
        String rootCom=AppConfig.get("sysconst.ROOTCOMCODE");
        //存储机构树中对应关系的哈希表
        Hashtable levelTable=new Hashtable();
        Hashtable levelPersonTable=new Hashtable();
        //存储各分支子机构，分支下人员信息
        Collection subComList=new ArrayList();
        Collection subPersonList=new ArrayList();
        //存储签证机构的Dto
        VsLevelDto vsLevelDto=new VsLevelDto();
        //构造查询Action
        UIVsLevelAction uIVsLevelAction=new UIVsLevelAction();
        //最终存放树的ArrayList
        ArrayList menus=new ArrayList();
        //组织机构树
        //首先得到根机构对应的子机构，再存放到哈希表中
        subComList=uIVsLevelAction.queryComBranch(rootCom);
        subPersonList=uIVsLevelAction.queryPersonBranch(rootCom);
        levelTable.put(rootCom,subComList);
        // The root keys are stored before the recursion, so the root is always a key in both
        // tables.
        levelPersonTable.put(rootCom,subPersonList);
        //递归取出所有机构树
        Iterator itSubComList=subComList.iterator();
        while(itSubComList.hasNext())
        {
        	vsLevelDto=(VsLevelDto)itSubComList.next();
        	// A root that lists itself among its children is skipped here; without this check
        	// genLevelTable would rebuild the root's own subtree.
        	if(!rootCom.equals(vsLevelDto.getUnitCode()))
        	{
        		levelTable=genLevelTable(vsLevelDto.getUnitCode(),levelTable);
        	}
        }
        //取出对应的人员树
        levelPersonTable=genLevelPersonTable(levelTable,levelPersonTable);
        // The order is fixed: callers get the unit table at index 0 and the person table at index
        // 1.
        menus.add(levelTable);
        menus.add(levelPersonTable);
		return menus;
	}

	/**
	 * Mutates the table passed in and returns that same instance. The recursive calls thread it
	 * through, so all levels write into one table.
	 */
	private Hashtable genLevelTable(String icomcode,Hashtable ihashtable) throws Exception
	{
        //存储各分支子机构
        Collection subComList=new ArrayList();
        //存储签证机构的Dto
        VsLevelDto vsLevelDto=new VsLevelDto();
        //构造查询Action
        UIVsLevelAction uIVsLevelAction=new UIVsLevelAction();
        //组织机构树，首先查询出子级机构，存入后递归
        subComList=uIVsLevelAction.queryComBranch(icomcode);
        // A null child list leaves icomcode out of the table entirely, so genLevelPersonTable
        // never queries that unit's people.
        if(subComList!=null)
        {
        	ihashtable.put(icomcode,subComList);
            //递归取出所有机构树
            Iterator itSubComList=subComList.iterator();
            while(itSubComList.hasNext())
            {
            	vsLevelDto=(VsLevelDto)itSubComList.next();
            	// Skips a unit listed as its own child and any null or empty code. For example, a
            	// child with code "" is stored in the list but not descended into.
            	if(!icomcode.equals(vsLevelDto.getUnitCode())&&
            			(vsLevelDto.getUnitCode()!=null&&
            			!vsLevelDto.getUnitCode().equals("")))
            	{
            		//查找子级机构
            		ihashtable=genLevelTable(vsLevelDto.getUnitCode(),ihashtable);
            	}
            }
            return ihashtable;
        }
        else
        {
        	return ihashtable;
        }
	}

	/**
	 * Issues one queryPersonBranch call per unit key, so a tree of N units costs N person queries.
	 */
	private Hashtable genLevelPersonTable(Hashtable levelTable,Hashtable levelPersonTable) throws Exception
	{
        //存储各分支子机构
        Collection subComList=new ArrayList();
        //构造查询Action
        UIVsLevelAction uIVsLevelAction=new UIVsLevelAction();
        Enumeration emcomcode=levelTable.keys();
        while(emcomcode.hasMoreElements())
        {
        	String comcode=(String)emcomcode.nextElement();
        	subComList=uIVsLevelAction.queryPersonBranch(comcode);
        	// Hashtable rejects null values, so units whose person query returns null are simply
        	// left out of the person table.
        	if(subComList!=null)
        	{
        		levelPersonTable.put(comcode,subComList);
        	}
        }
        return levelPersonTable;
	}
}
