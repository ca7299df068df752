/*
 * Writes a collection of VsMarkDto records to an HSSF Excel workbook file, and prints the cells of
 * an existing workbook to standard output. resultSetToExcel builds a header row from the given
 * field names, then adds one row per record across ten fixed columns. Once a sheet holds 30000
 * data rows it starts a new sheet with the same header, and at the end it writes the whole
 * workbook to the named file. When mapping a record to a row, it turns user type codes into labels
 * and, through getVisaStatus, turns status codes into names. readExcel opens the file named by the
 * fileName parameter and prints every cell it finds in every sheet.
 */
package com.sylarix.visa.utility.pub;

import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.visa.dto.domain.VsMarkDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class PoiServer {
    /**
     * 把结果集转换成EXCEL
     *
     * @param rs VsMarkDto集合
     * @param xlsName String
     * @param sheetName String
     * @param fildName String[]
     * @param tableType String
     * @throws Exception
     */
    public  void resultSetToExcel(Collection rs, String xlsName, String sheetName, String[] fildName, String tableType) throws Exception {
        // The workbook is built entirely in memory, so nothing is written to xlsName until every
        // record has been laid out.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        // n is the zero-based index of the current sheet; it selects the sheet to rename and is
        // appended to sheetName, so sheets come out as, for example, Marks0, Marks1, Marks2.
        int n = 0;
        wb.setSheetName(n, sheetName + n);
        HSSFRow row = sheet.createRow(0);
        // The header width comes from fildName, but data rows always fill the ten columns 0 to 9,
        // so fildName is expected to list the labels for those ten columns in that order.
        int nColumn = fildName.length;
        // 创建Excel的字段列
        for (int i = 1; i <= nColumn; i++) {
            HSSFCell cell = row.createCell(i - 1);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(fildName[i - 1]);
        }
        // 填充Excel记录
        int iRow = 1;
        // Each element is cast to VsMarkDto below, so rs must hold only that type; an empty
        // collection produces a workbook with a single sheet holding just the header.
        Iterator it = rs.iterator();
        // 如果超过30000，新建sheet

        while (it.hasNext()) {
            // iRow is the next data row in the current sheet, and rows 1 to 30000 hold data under
            // header row 0. When record 30001 arrives, sheet n+1 is created with the same header
            // and iRow restarts at 1.
            if(iRow > 30000) {
                n = n + 1;
                sheet = wb.createSheet();
                wb.setSheetName(n, sheetName + n);
                row = sheet.createRow(0);
                for (int i = 1; i <= nColumn; i++) {
                    HSSFCell cell = row.createCell(i - 1);
                    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                    cell.setCellValue(fildName[i - 1]);
                }
                iRow = 1;
            }

            // The short cast keeps the value intact because iRow never exceeds 30000, which is
            // below the short maximum of 32767.
            row = sheet.createRow((short) iRow);
            VsMarkDto vsMarkDto = (VsMarkDto) it.next();
            // Null string fields are written as empty cells rather than skipped, so every data row
            // has a cell in each of columns 0 to 9.
            HSSFCell cell = row.createCell(0);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getVisaCode() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getVisaCode());
            }
            cell = row.createCell(1);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getVisaName() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getVisaName());
            }
            cell = row.createCell(2);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getVisaSerialNo() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getVisaSerialNo());
            }

            // A null user type gives an empty cell, "1" gives 个人 (individual), and any other
            // value, including an empty string, gives 部门 (department).
            cell = row.createCell(3);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getUserType() == null) {
                cell.setCellValue("");
            }
            else if ("1".equals(vsMarkDto.getUserType())) {
                cell.setCellValue("个人");

            }
            else {
                cell.setCellValue("部门");
            }

            cell = row.createCell(4);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getUserCode() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getUserCode());
            }
            cell = row.createCell(5);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getUserName() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getUserName());
            }

            // getVisaStatus converts status codes to names, and any code it does not know is
            // written unchanged.
            cell = row.createCell(6);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getVisaStatus() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(getVisaStatus(vsMarkDto.getVisaStatus()));
            }

            cell = row.createCell(7);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(vsMarkDto.getProvideTimes());

            cell = row.createCell(8);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(vsMarkDto.getRecycleTimes());

            cell = row.createCell(9);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            if (vsMarkDto.getBusinessNo() == null) {
                cell.setCellValue("");
            }
            else {
                cell.setCellValue(vsMarkDto.getBusinessNo());
            }
            iRow++;
        }

        // 生成EXCEL文件
        FileOutputStream fOut = new FileOutputStream(xlsName);
        // Every sheet, including those added when a sheet fills up, is serialized in this one call
        // to the stream opened on xlsName, which replaces any existing file of that name.
        wb.write(fOut);
        fOut.flush();
        // 操作结束，关闭文件
        fOut.close();

    }

    /**
     * Takes the workbook path from the fileName parameter and prints the text of every present
     * cell, sheet by sheet and row by row. Any exception is printed and then rethrown, and no
     * cells are collected into the return value, which is null.
     */
    public Collection readExcel(ParamUtils paramutil) throws Exception {
        String excellName=paramutil.getParameter("fileName") ;
        System.out.println("excellName=========  "+excellName);
        try{
          HSSFWorkbook  wb = new HSSFWorkbook(new FileInputStream(new File(excellName)));

           for (int numSheets = 0; numSheets < wb.getNumberOfSheets(); numSheets++) {
             if (wb.getSheetAt(numSheets) != null) {
               HSSFSheet aSheet = wb.getSheetAt(numSheets);//获得一个sheet
               // The row and cell bounds are inclusive, and the null checks skip sheets, rows and
               // cells that are absent within those bounds.
               for (int rowNumOfSheet = 0; rowNumOfSheet <= aSheet.getLastRowNum(); rowNumOfSheet++)
               {
               if (aSheet.getRow(rowNumOfSheet) != null) {
               HSSFRow aRow = aSheet.getRow(rowNumOfSheet);
               for (short cellNumOfRow = 0; cellNumOfRow <= aRow.getLastCellNum(); cellNumOfRow++) {
                   //excel中每一行中的每一个单元
                if (aRow.getCell(cellNumOfRow) != null) {
                  HSSFCell aCell = aRow.getCell(cellNumOfRow);
                  // Every cell type falls through to the default branch, which prints the cell's
                  // toString text with no separator between cells or rows.
                  switch (aCell.getCellType()) {

                    default
                      :
                      System.out.print(aCell.toString());
                  }

                  }

                 }

                 }
               }
             }
             }
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          throw ex;
        }



        return null;
    }

    /***
     * 单证状态代码转换为状态名称
     */

    private String getVisaStatus(String visaStatus) {
        // Maps a two-digit status code to its display name; for example, "04" becomes 已使用 (used)
        // and "25" becomes 待激活 (awaiting activation).
        String VisaStatus = "";
        if ("01".equals(visaStatus)) {
            VisaStatus = "库存";
        }
        else if ("02".equals(visaStatus)) {
            VisaStatus = "已发放";
        }
        else if ("03".equals(visaStatus)) {
            VisaStatus = "可使用";
        }
        else if ("04".equals(visaStatus)) {
            VisaStatus = "已使用";
        }
        else if ("05".equals(visaStatus)) {
            VisaStatus = "已丢失";
        }
        else if ("06".equals(visaStatus)) {
            VisaStatus = "作废";
        }
        else if ("07".equals(visaStatus)) {
            VisaStatus = "正常回收提交";
        }
        else if ("08".equals(visaStatus)) {
            VisaStatus = "正常已回收";
        }
        else if ("11".equals(visaStatus)) {
            VisaStatus = "注销";
        }
        else if ("21".equals(visaStatus)) {
            VisaStatus = "待缴费";
        }
        else if ("22".equals(visaStatus)) {
            VisaStatus = "配送中";
        }
        else if ("25".equals(visaStatus)) {
            VisaStatus = "待激活";
        }
        else {
            // Any unmatched code, such as "09" or "23", is returned as it is, so the cell shows
            // the raw code.
            VisaStatus = visaStatus;
        }
        return VisaStatus;
    }
}
