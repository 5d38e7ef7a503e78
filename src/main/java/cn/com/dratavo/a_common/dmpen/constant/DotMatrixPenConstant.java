/*
 * Holds page geometry and pen-related values as mutable static fields that any code can read or
 * reassign. setPageSize replaces the PDF page size and the print page size from a PageBean,
 * multiplying the print sizes by fixed per-axis scale factors. Until that call succeeds, readers
 * see the defaults declared below.
 */
package cn.com.dratavo.a_common.dmpen.constant;

import android.text.TextUtils;

import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean;

public class DotMatrixPenConstant {
    public static int TYPE_STUDENT = 0;
    public static int TYPE_STUDENT2 = 1;
    public static int TYPE_TEACHER = 2;
    public static int TYPE_HISTORY = 10;
    public static int TYPE_HISTORY2 = 11;
    public static float POINT_MOCK_SERVER = 0.07692308f;
    public static int X_POINT_SERVER = 13;
    //笔迹 飞 的修复级次
    public static int DOT_FLY_FIX_VALUE = 0;
    //Pdf 页面尺寸
    public static float PAGE_PDF_WIDTH = 595;
    public static float PAGE_PDF_HEIGHT = 841.5f;
    //放大3.154
    public static float WIDTH_SCALE_SERVER_PAGE = 3.154f;
    public static float HEIGHT_SCALE_SERVER_PAGE = 3.152f;
    //笔迹采样的页面大小
    public static float PAGE_PRINT_WIDTH = 5600;
    public static float PAGE_PRINT_HEIGHT = 7920;

    /**
     * Nothing changes unless all four strings are non-empty (TextUtils.isEmpty also treats null as
     * empty), so a partly filled bean keeps the earlier values. A non-empty string that cannot be
     * parsed still writes 0. For example, a print width of "1000" sets PAGE_PRINT_WIDTH to 1000 ×
     * 3.154 = 3154.
     */
    public static void setPageSize(PageBean pageBean) {
        if (TextUtils.isEmpty(pageBean.getPdfHeight()) || TextUtils.isEmpty(pageBean.getPdfWidth()) || TextUtils.isEmpty(pageBean.getPrintHeight()) || TextUtils.isEmpty(pageBean.getPrintWidth())) {
            return;
        } else {
            PAGE_PDF_WIDTH = toFloat(pageBean.getPdfWidth());
            PAGE_PDF_HEIGHT = toFloat(pageBean.getPdfHeight());
            PAGE_PRINT_WIDTH = toFloat(pageBean.getPrintWidth()) * WIDTH_SCALE_SERVER_PAGE;
            PAGE_PRINT_HEIGHT = toFloat(pageBean.getPrintHeight()) * HEIGHT_SCALE_SERVER_PAGE;
        }
    }

    /**
     * Any parse failure, such as "abc", returns 0 instead of throwing, so setPageSize always
     * finishes its four assignments.
     */
    private static float toFloat(String value){
        try {
            return Float.parseFloat(value);
        }catch (Exception e){
            return 0f;
        }
    }
}
