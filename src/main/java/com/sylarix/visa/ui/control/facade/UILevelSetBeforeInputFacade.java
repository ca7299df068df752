/*
 * Builds the approval-level tree for the whole company hierarchy and stores it in the session for
 * the add and delete actions. Starting from the configured root company, genLevelTable walks the
 * department branches depth-first and fills a Hashtable that maps each company code to its branch
 * list. genLevelPersonTable then queries the person branch for every code that was collected. Both
 * tables replace the session's "LevelTreeTable" and "levelPersonTable". Any failure sends the
 * "error" forward with a UserException.
 */
package com.sylarix.visa.ui.control.facade;

import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.control.action.UIVsLevelAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 签证平台</p>
 * <p>Description: 审批级别设置界面初始化模块 </p>
 */


public class UILevelSetBeforeInputFacade extends Action
{

    public static Logger logger = Logger.getLogger(UILevelSetBeforeInputFacade.class);

 
    public UILevelSetBeforeInputFacade()
    {
    }
	 
    public ActionForward execute(
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse)
            throws Exception
        {
                String forward = "false";
                String condition="";

                String rootcom=AppConfig.get("sysconst.ROOTCOMCODE");
                HttpSession session = httpServletRequest.getSession();
                String usercode =(String)session.getAttribute("userCode");//用户登陆用户
               
                Hashtable levelTable = new Hashtable();
                Hashtable levelPersonTable = new Hashtable();
                Collection subComList = new ArrayList();
                Collection subPersonList = new ArrayList();
                VsLevelDto vsLevelDto = new VsLevelDto();
                UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();

           try
           {
                 subComList = uIVsLevelAction.queryComBranch(rootcom);
                 subPersonList = uIVsLevelAction.queryPersonBranch(rootcom);
                 // The root's lists are stored here directly because the loop below only recurses
                 // into the root's children.
                 levelTable.put(rootcom,subComList);
                 levelPersonTable.put(rootcom,subPersonList);

                 for(Iterator itSubComList = subComList.iterator();itSubComList.hasNext();)
                 {
                      vsLevelDto = (VsLevelDto)itSubComList.next();

				// A branch entry whose unit code equals the root is skipped, so the walk does not
				// restart from the top.
				if ( rootcom.equals(vsLevelDto.getUnitCode()) ) {
					continue;
				}
                    levelTable = genLevelTable(vsLevelDto.getUnitCode(),levelTable);
                 }
                 // Person lists are gathered only after the whole department tree is built, so
                 // every company the walk reached gets a person entry. The root's entry is queried
                 // again and overwritten.
                 levelPersonTable = genLevelPersonTable(levelTable,levelPersonTable);
                 // Both tables are rebuilt from scratch on every call, so branches cached from an
                 // earlier visit do not survive.
                 session.removeAttribute("LevelTreeTable");
                 session.setAttribute("LevelTreeTable",levelTable);
                 session.removeAttribute("levelPersonTable");
                 session.setAttribute("levelPersonTable",levelPersonTable);
           }
                catch(Exception ex)
                {
                    httpServletRequest.setAttribute("org.apache.struts.action.EXCEPTION",new UserException(-98,-1200,"UILevelSetBeforeInputFacade","级别设置初始化出错！"));
                    return actionMapping.findForward("error");
                }
                forward="success";
                return actionMapping.findForward(forward);
        }

    /**
     * Depth-first recursion: stores the branch list of icomcode, then recurses into each child
     * whose code is non-null, non-empty and different from icomcode. For a root R with children A
     * and B, where A has child C, the keys are added in the order R, A, C, B, and each maps to its
     * own list, which may be empty. The same Hashtable is passed down and returned, so every level
     * adds to one shared table.
     */
    private Hashtable genLevelTable(String icomcode,Hashtable ihashtable) throws Exception
    {

        Collection subComList = new ArrayList();
        VsLevelDto vsLevelDto = new VsLevelDto();
        UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();

        subComList = uIVsLevelAction.queryComBranch(icomcode);
        //判断机构信息是否为空
        if(subComList!=null)
        {
            ihashtable.put(icomcode,subComList);
            for(Iterator itSubComList = subComList.iterator();itSubComList.hasNext();)
            {
                vsLevelDto = (VsLevelDto)itSubComList.next();
                //机构代码为空时不再往下递归
			if ( vsLevelDto.getUnitCode() != null && !vsLevelDto.getUnitCode().equals(icomcode) 
					&& !vsLevelDto.getUnitCode().equals("") ) {
                   ihashtable=genLevelTable(vsLevelDto.getUnitCode(),ihashtable);
			}
            }
        }
        return ihashtable;
    }

    /**
     * Queries the person branch for each company code already in levelTable. Null results are
     * skipped, and an existing entry for the same code is replaced. The returned table is the same
     * object that was passed in.
     */
    private Hashtable genLevelPersonTable(Hashtable levelTable,Hashtable levelPersonTable) throws Exception
    {

        Collection subComList = new ArrayList();
        VsLevelDto vsLevelDto = new VsLevelDto();
        UIVsLevelAction uIVsLevelAction = new UIVsLevelAction();

        for(Enumeration  emcomcode = levelTable.keys();emcomcode.hasMoreElements();)
        {
            String comcode =(String)emcomcode.nextElement();
            subComList = uIVsLevelAction.queryPersonBranch(comcode);
             //判断人员信息是否为空
            if(subComList!=null)
            {
                levelPersonTable.put(comcode,subComList);
            }
        }
        return levelPersonTable;
    }
}
