/*
 * Gives the VsLevel unit-hierarchy screens a set of calls that each wrap one command object. Each
 * method builds the command from its arguments, runs execute() and casts the result to the type
 * the caller expects. CheckRelation is the only method with logic of its own: it combines
 * findByPrimaryKey, getRowsCount and findByCondition to climb from a subordinate unit through its
 * comcode links and report whether a given superior lies on that chain. The class keeps no state,
 * so its calls can be made in any order.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.function.insutil.ui.model.PrpDcompanyRecursionDownCommand;
import com.sylarix.utility.SysConfig;
import com.sylarix.visa.dto.domain.VsLevelDto;
import com.sylarix.visa.ui.model.VsLevelCheckOverlapCommand;
import com.sylarix.visa.ui.model.VsLevelDeleteCommand;
import com.sylarix.visa.ui.model.VsLevelFindByConditionsCommand;
import com.sylarix.visa.ui.model.VsLevelFindByPrimaryKeyCommand;
import com.sylarix.visa.ui.model.VsLevelGetCountCommand;
import com.sylarix.visa.ui.model.VsLevelInsertCommand;
import com.sylarix.visa.ui.model.VsLevelInsertUpdateCommand;
import com.sylarix.visa.ui.model.VsPrpDcompanyFindByPrimaryKeyCommand;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class UIVsLevelAction {
    /* 根据主键查询VsLevel表
     * @param UnitType
     * @param UnitCode
     * @return VsLevelDto
    */
    public VsLevelDto findByPrimaryKey(String UnitType, String UnitCode) throws SQLException, Exception{
        // Looks up the single row keyed by unit type and unit code; the cast requires the command
        // to return a VsLevelDto or null.
        VsLevelFindByPrimaryKeyCommand vsLevelFindByPrimaryKeyCommand = new VsLevelFindByPrimaryKeyCommand(UnitType, UnitCode);
        return (VsLevelDto)vsLevelFindByPrimaryKeyCommand.execute();
    }
    /* 根据查询条件返回VsLevel表的数据条数
     * @param conditions
     * @return int
    */
    public int getRowsCount (String conditions) throws Exception{
       VsLevelGetCountCommand vsLevelGetCountCommand = new VsLevelGetCountCommand(conditions);
       // The count arrives boxed, so unboxing on the next line needs a non-null Integer from the
       // command.
       Integer intObject = (Integer)vsLevelGetCountCommand.execute();
       return intObject.intValue();
   }
   
    /**
     * @param superType 上级单位类型
     * @param superCode 上级单位
     * @param subType 下级单位类型
     * @param subCode 下级单位
     * @throws Exception 
     * @return boolean
     */
   public boolean CheckRelation(String superType, String superCode, String subType, 
       String subCode) throws SQLException, Exception
   {
      VsLevelDto vsLevelDto = new VsLevelDto();
      boolean bool = false;
      int i = 0;
      
      // Equal codes return false before any query runs, so a unit is never treated as its own
      // superior. superCode must be non-null because equals is called on it.
      if (superCode.equals(subCode))
        return false;
      
      // For unit type "1" the superior must first have an active row (validstatus '1'); without
      // one the relation fails. Otherwise that row's comCode replaces the given code for the
      // comparison further down.
      if (superType.equals("1"))
      {
          if (getRowsCount("UnitType = '" + superType + "' AND UnitCode = '" + 
                          superCode + "' AND validstatus ='1'") == 0)
              return false;
              
          superCode = findByPrimaryKey(superType,superCode).getComCode();
      }
      
      // The DBTYPE setting chooses the SQL dialect and must be present, since equals is called on
      // it. Both branches start at subCode and keep moving to the row whose unit code equals the
      // current row's comcode, limited to unit types 0, 3 and 4. The result therefore holds
      // subCode's row and its chain of parents.
      String dbType = SysConfig.getProperty("DBTYPE");
      Collection collection = null;
      String condition = "";
      if (dbType.equals("DB2"))
      {
          //VsLevel自连接查询
          String db2Recursion = "WITH temptable(COMCODE,Unitcode,unitname) AS ( " +
          		"SELECT root.COMCODE,root.Unitcode,root.unitname FROM VsLevel root " +
          		"  WHERE root.unitcode = '"+subCode+"'"+
          		"UNION  " +
          		" ALL   SELECT sub.COMCODE, sub.Unitcode,sub.unitname " +
          		"  FROM VsLevel sub, temptable super "+
              "  WHERE super.comcode =  sub.Unitcode "+
              "  AND sub.Unitcode <>  super.Unitcode"+
              "  AND (sub.UnitType = '0' or  sub.UnitType = '3' or  sub.UnitType = '4') ) "+
              " SELECT unitcode FROM temptable ORDER BY ComCode";
              // The recursive WITH query yields unit codes. The command's string result is placed
              // unchanged inside the IN list below, so it must already be in list form.
              PrpDcompanyRecursionDownCommand prpDcompanyRecursionDownCommand = 
                  new PrpDcompanyRecursionDownCommand(db2Recursion);
              String Unitcode = (String)prpDcompanyRecursionDownCommand.executeCommand();         
           condition = "1=1 and unitcode in ("+Unitcode+") and validstatus='1'";
      }else
      {
           // The START WITH ... CONNECT BY clause follows the 1=1 filter and is passed to
           // findByCondition as ordinary condition text. The prior unitcode != unitcode test skips
           // a row whose comcode names itself.
           condition = "1=1 " + 
                "Start With UnitCode='" + subCode + "' connect by prior comcode = UnitCode and (UnitType = '0' or  UnitType = '3' or  UnitType = '4') and Prior unitcode!=unitcode and validstatus='1'";
      }
     
      collection = findByCondition(condition);
      
      // An empty result means nothing matched for subCode, so there is no chain to search.
      if (collection.isEmpty())
          return false;
      
      // Stops at the first chain member whose unit code equals superCode. For example, the chain C
      // → B → A returns true for superCode B and false for superCode D.
      Iterator iter = collection.iterator();
      while (iter.hasNext())
      {
         vsLevelDto = (VsLevelDto) iter.next();
         
         if (vsLevelDto.getUnitCode().equals(superCode))
         {
              bool = true;
              break;
          }
      }
      
      return bool;
   }
   
   
   public Collection findByCondition(String conditions) throws Exception{
       VsLevelFindByConditionsCommand vsLevelFindByConditionsCommand = new VsLevelFindByConditionsCommand(conditions);
       return (Collection)vsLevelFindByConditionsCommand.execute();
   }
   
   public Collection queryComBranch(String comcode) throws Exception
   {
       // Branches are a company's rows with any unit type other than "1". queryPersonBranch takes
       // exactly the unit-type "1" rows, so the two methods split a company's rows between them.
       String conditions = " comcode = '" + comcode + "' AND unitType != '1'";
       VsLevelFindByConditionsCommand vsLevelFindByConditionsCommand = new VsLevelFindByConditionsCommand(conditions);
       return (Collection)vsLevelFindByConditionsCommand.execute();
   }
   
   public Collection queryPersonBranch(String comcode) throws Exception
   {
       String conditions = " comcode = '" + comcode + "' AND unitType = '1'";
       VsLevelFindByConditionsCommand vsLevelFindByConditionsCommand = new VsLevelFindByConditionsCommand(conditions);
       return (Collection)vsLevelFindByConditionsCommand.execute();
   }   
   
   public Collection queryComByLevel(String ComCode, int LevelNo, String UnitType) throws Exception
   {
       String conditions = "";
       
       // Conditions are built only when all three filters are given. An empty ComCode or UnitType,
       // or a LevelNo of zero or less, sends an empty condition string to the command. For ("A",
       // 2, "0") the text is " ComCode='A' AND UnitType='0' AND LevelNo=2".
       if (!ComCode.equals("") && !UnitType.equals("") && LevelNo > 0)
       {
          conditions = " ComCode='" + ComCode.trim() + "'" +
                             " AND UnitType='" + UnitType.trim() + "'" +
                             " AND LevelNo=" + LevelNo;
       }
       
       VsLevelFindByConditionsCommand vsLevelFindByConditionsCommand = new VsLevelFindByConditionsCommand(conditions);
       return (Collection)vsLevelFindByConditionsCommand.execute();
   }
   
   public void delete(String UnitType,String UnitCode) throws Exception{
       VsLevelDeleteCommand vsLevelDeleteCommand = new VsLevelDeleteCommand(UnitType,UnitCode);
       vsLevelDeleteCommand.execute();
   }
   
   public void insert(VsLevelDto vsLevelDto) throws SQLException, Exception{
       VsLevelInsertCommand vsLevelInsertCommand = new VsLevelInsertCommand(vsLevelDto);
       vsLevelInsertCommand.execute();
   }
   
   public String checkOverlap(VsLevelDto vsLevelDto) throws SQLException, Exception{
       VsLevelCheckOverlapCommand vsLevelCheckOverlapCommand = new VsLevelCheckOverlapCommand(vsLevelDto);
       // Returns the command's string result as it is; what the string means is decided by
       // VsLevelCheckOverlapCommand.
       return (String)vsLevelCheckOverlapCommand.execute();

   }
   
   public Object findPrpDcompanyFindByPrimaryKey(String comcode) throws SQLException, Exception{
       VsPrpDcompanyFindByPrimaryKeyCommand vsPrpDcompanyFindByPrimaryKeyCommand = new VsPrpDcompanyFindByPrimaryKeyCommand(comcode);
       return vsPrpDcompanyFindByPrimaryKeyCommand.execute();
   }
   
   public VsLevelDto InsertUpdate(VsLevelDto vsLevelDto) throws SQLException, Exception{
       VsLevelInsertUpdateCommand vsLevelInsertUpdateCommand = new VsLevelInsertUpdateCommand(vsLevelDto);
       // Returns whatever the insert-or-update command's execute yields, cast to VsLevelDto.
       return (VsLevelDto)vsLevelInsertUpdateCommand.execute();
   }

   
    
}
