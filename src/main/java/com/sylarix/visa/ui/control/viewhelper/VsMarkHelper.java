/*
 * Holds the request-side steps for the card mark pages: it puts a result list and its paging info
 * into the request, and it pulls the checked rows out of a submitted list form. Each getter reads
 * the checkboxSelect values as row indexes into a parallel parameter array of serial numbers, draw
 * IDs or recycle IDs. It sizes its output by the count parameter once checkedCount has bounded it,
 * then maps each index through selectedValue. Nothing is kept between calls, so one instance can
 * serve any request.
 */
package com.sylarix.visa.ui.control.viewhelper;

import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.visa.dto.custom.PageDto;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class VsMarkHelper {
    public VsMarkHelper() {
    }
    public static Logger logger = Logger.getLogger(VsMarkHelper.class);

    /**
     * 将充值卡交易信息组合
     * 并且存放到request中
     * @param request HttpServletRequest 用于取值
     * @param result Collection 用于取数据集
     * @param tPageDto PageDto 分页信息
     * @throws Exception 类型检查失败等
     */
    public void vsdrawListToRequest(HttpServletRequest request,
                                Collection result, PageDto tPageDto) throws
            Exception {
        result.iterator();
//若已经存在同名属性则删除
        request.removeAttribute("MarkListForm");

//将结果集及分页信息放入Request中
        request.setAttribute("MarkListForm", result);
        request.setAttribute("PageDto", tPageDto);

    }

    /**
     *批改充值卡信息组合
     * 并且提取
     * @param request HttpServletRequest 用于取值
     * @return String[]
     * @throws Exception 类型检查失败等
     */
    public String[] getAccreditEcard(HttpServletRequest request) throws
            Exception {
        String[] checkboxSelect = request.getParameterValues("checkboxSelect");
        String[] visaSerialNo = request.getParameterValues("visaSerialNo");
        // count must lie between 0 and the length of the longer of checkboxSelect and
        // visaSerialNo, or IllegalArgumentException is thrown; a non-numeric count gives
        // NumberFormatException from parseInt.
        int count = checkedCount(Integer.parseInt(DataUtils.nullToZero(
                request.getParameter("count"))), checkboxSelect, visaSerialNo);
        int i = 0;
        int j = 0;
        String[] ArrvisaSerialNoe = new String[count];
        // Visits every checkbox index except the last and writes results in order from slot 0. The
        // array has count slots, so count must be at least checkboxSelect.length - 1. With
        // checkboxSelect {"0","2","4"} and count 2, slots 0 and 1 get visaSerialNo[0] and
        // visaSerialNo[2], and index 4 is not read.
        for (i = 0; i < checkboxSelect.length - 1; i++) {
            ArrvisaSerialNoe[j++] = selectedValue(visaSerialNo, checkboxSelect[
                    i]);
        }
        return ArrvisaSerialNoe;
    }

    /**
     *合并领卡信息组合
     * 并且提取
     * @param request HttpServletRequest 用于取值
     * @return String[]
     * @throws Exception 类型检查失败等
     */
    public String[] getAccreditHavesalesEcard(HttpServletRequest request) throws
            Exception {
        String[] checkboxSelect = request.getParameterValues("checkboxSelect");
        String[] drawID = request.getParameterValues("drawID");
        int count = checkedCount(Integer.parseInt(DataUtils.nullToZero(
                request.getParameter("count"))), checkboxSelect, drawID);
        int i = 0;
        int j = 0;
        String[] ArrvisaSerialNoe = new String[count];
        for (i = 0; i < checkboxSelect.length - 1; i++) {
            // The same mapping as in getAccreditEcard, with the checked indexes applied to the
            // drawID array.
            ArrvisaSerialNoe[j++] = selectedValue(drawID, checkboxSelect[i]);
        }
        return ArrvisaSerialNoe;
    }

    /**
     *注销申请交易信息组合
     * 并且提取
     * @param request HttpServletRequest 用于取值
     * @return String[]
     * @throws Exception 类型检查失败等
     */
    public String[] getCancellationRequestEcard(HttpServletRequest request) throws
            Exception {
        String[] checkboxSelect = request.getParameterValues("checkboxSelect");
        String[] recycleID = request.getParameterValues("recycleID");
        int count = checkedCount(Integer.parseInt(DataUtils.nullToZero(
                request.getParameter("count"))), checkboxSelect, recycleID);
        int i = 0;
        int j = 0;
        String[] ArrvisaSerialNoe = new String[count];
        for (i = 0; i < checkboxSelect.length - 1; i++) {
            // The same mapping as in getAccreditEcard, with the checked indexes applied to the
            // recycleID array.
            ArrvisaSerialNoe[j++] = selectedValue(recycleID, checkboxSelect[
                    i]);
        }
        return ArrvisaSerialNoe;
    }

    /**
     * Returns count unchanged when it is in range, which is 0 up to the larger array length, with
     * a null array counted as length 0. With checkboxSelect of length 3 and values of length 5 the
     * limit is 5, so 5 passes and 6 throws.
     */
    private static int checkedCount(int count, String[] checkboxSelect,
                                    String[] values) {
        int limit = Math.max(checkboxSelect == null ? 0 : checkboxSelect.length,
                             values == null ? 0 : values.length);
        if (count < 0 || count > limit) {
            throw new IllegalArgumentException("count: " + count);
        }
        return count;
    }

    /**
     * Parses the checkbox value as a 0-based index into values. With values {"A","B","C"}, "1"
     * gives "B", while "3", "-1" or a null values array throws IllegalArgumentException. A
     * non-numeric value throws NumberFormatException.
     */
    private static String selectedValue(String[] values, String select) {
        int index = Integer.parseInt(select);
        if (values == null || index < 0 || index >= values.length) {
            throw new IllegalArgumentException("checkboxSelect: " + select);
        }
        return values[index];
    }
}
