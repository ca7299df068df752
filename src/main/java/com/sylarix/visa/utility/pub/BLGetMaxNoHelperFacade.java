/*
 * Opens a DBManager on visaDataSource, asks BLGetMaxNoHelperAction for the next padded serial
 * number, and closes the connection in finally whether or not that call throws.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.sysframework.reference.DBManager;

/**
 * 取最大流水号。
 */
public class BLGetMaxNoHelperFacade  {

  public static String getMAXno(String TABLE,String FILD,int LENTH) throws Exception {
    DBManager op1 = new DBManager();
    BLGetMaxNoHelperAction  MaxNoAction = new BLGetMaxNoHelperAction ();
    String Max = "";
    try {
      op1.open("visaDataSource");
      Max = MaxNoAction.getMaxNo(op1,TABLE,FILD,LENTH);
    } catch(Exception e) {
      throw e;
    } finally {
      op1.close();
    }
    return Max;
  }
}
