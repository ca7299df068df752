/*
 * Produces the next serial number for a column. It reads the column's current maximum, adds one
 * with BigInteger so long values do not overflow, and pads the result on the left with zeros to
 * LENTH characters. The caller supplies an already opened DBManager and closes it afterwards.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.sysframework.reference.DBManager;

import java.math.BigInteger;
import java.sql.ResultSet;

/**
 * 流水号生成辅助类。
 */
public class BLGetMaxNoHelperAction  {
    public BLGetMaxNoHelperAction() {
    }
    public String getMaxNo(DBManager op,String TABLE,String FILD,int LENTH) throws Exception{

      // 生成流水号用方法。返回流水号
      // TABLE：表名、FILD：字段名、LENTH：流水号长度
      //得到流水号
      String sql = "select max("+FILD+") max from "+TABLE;

      ResultSet rs = op.executeQuery(sql);
      String nowWater = "";
      int NEWLENTH = 0;
      // 最大值
      if (rs.next()){
        nowWater = rs.getString("max");

        // A null or empty maximum, as in an empty table, becomes LENTH zeros, so the first number
        // is one, padded: LENTH 6 gives 000001.
        if (nowWater==null || nowWater.equals("")){
          String str = "";
          for (int i = 0;i<LENTH;i++){
            str += "0";
          }
          nowWater = str;
        }
      }
      // 最大值+1
      nowWater = new BigInteger(nowWater).add(BigInteger.ONE).toString();
      // 返回值整数的长度，对不够的位数 补0
      NEWLENTH = nowWater.length();
      String newWater = "";
      // Pads only when the result is shorter than LENTH; 999 plus one with LENTH 3 returns 1000 as
      // it is.
      for (int n=0;n<LENTH-NEWLENTH;n++){
              newWater += "0";
      }
      newWater += String.valueOf(nowWater);
      rs.close();
      // 返回
      return newWater;
    }
}
