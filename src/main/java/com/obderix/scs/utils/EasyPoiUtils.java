/*
 * Builds xlsx workbooks from @Excel-annotated classes with EasyPOI and streams them out as a
 * download; it also reads uploaded workbooks back into objects. Both export methods create the
 * workbook and then pass it to downLoadExcel; the second also adds a dropdown backed by a hidden
 * sheet first. downLoadExcel sets the response headers before writing and closes the workbook
 * afterwards.
 */
package com.obderix.scs.utils;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFDataValidation;
import org.springframework.web.multipart.MultipartFile;

/**
 * EasyPOI Excel 导入导出工具类
 */
public class EasyPoiUtils {

    /**
     * 下拉框校验作用的最后一行
     */
    private static final int VALIDATION_LAST_ROW = 65535;

    /**
     * 导出Excel(xlsx)
     *
     * @param list      数据
     * @param title     标题
     * @param sheetName sheet名称
     * @param pojoClass 带@Excel注解的类
     * @param fileName  下载文件名
     * @param response  响应
     */
    public static void exportExcel(List<?> list, String title, String sheetName, Class<?> pojoClass, String fileName,
                                   HttpServletResponse response) {
        ExportParams exportParams = new ExportParams(title, sheetName, ExcelType.XSSF);
        Workbook workbook = ExcelExportUtil.exportExcel(exportParams, pojoClass, list);
        downLoadExcel(fileName, response, workbook);
    }

    /**
     * 导出带下拉框的Excel(xlsx)，下拉选项较多时(超过255个字符)放入隐藏sheet并通过名称引用
     *
     * @param list       数据
     * @param title      标题
     * @param sheetName  sheet名称
     * @param pojoClass  带@Excel注解的类
     * @param fileName   下载文件名
     * @param response   响应
     * @param col        下拉框所在列(从0开始)
     * @param hiddenName 存放下拉选项的隐藏sheet名称
     * @param values     下拉选项
     */
    public static void exportExcelLargeReplace(List<?> list, String title, String sheetName, Class<?> pojoClass,
                                               String fileName, HttpServletResponse response, int col,
                                               String hiddenName, String[] values) {
        ExportParams exportParams = new ExportParams(title, sheetName, ExcelType.XSSF);
        Workbook workbook = ExcelExportUtil.exportExcel(exportParams, pojoClass, list);
        Sheet sheet = workbook.getSheetAt(0);
        // 下拉选项写入隐藏sheet
        Sheet hidden = workbook.createSheet(hiddenName);
        // Writes the options one per row in column A of the new sheet, rows 0 to values.length-1,
        // which is exactly the range the name below refers to.
        for (int i = 0; i < values.length; i++) {
            hidden.createRow(i).createCell(0).setCellValue(values[i]);
        }
        Name name = workbook.createName();
        name.setNameName(hiddenName);
        // Defines a workbook name equal to the hidden sheet name so the list constraint can refer
        // to it. Three values give hiddenName!$A$1:$A$3, and Math.max keeps an empty array from
        // producing $A$1:$A$0.
        name.setRefersToFormula(hiddenName + "!$A$1:$A$" + Math.max(values.length, 1));
        // Hiding happens after the rows are written. The sheet stays in the workbook, so the named
        // range keeps resolving.
        workbook.setSheetHidden(workbook.getSheetIndex(hidden), true);
        // 标题行与表头行之后的数据行设置下拉框
        int firstRow = title == null ? 1 : 2;
        DataValidationHelper helper = sheet.getDataValidationHelper();
        DataValidationConstraint constraint = helper.createFormulaListConstraint(hiddenName);
        // The validation covers column col from firstRow through row 65535.
        CellRangeAddressList addressList = new CellRangeAddressList(firstRow, VALIDATION_LAST_ROW, col, col);
        DataValidation validation = helper.createValidation(constraint, addressList);
        // The workbook is created as XSSF, so this branch is the one taken. The error box makes
        // Excel reject typed values that are not in the list.
        if (validation instanceof XSSFDataValidation) {
            validation.setSuppressDropDownArrow(true);
            validation.setShowErrorBox(true);
        } else {
            validation.setSuppressDropDownArrow(false);
        }
        sheet.addValidationData(validation);
        downLoadExcel(fileName, response, workbook);
    }

    /**
     * 导入Excel
     *
     * @param file       上传文件
     * @param titleRows  标题行数
     * @param headerRows 表头行数
     * @param pojoClass  带@Excel注解的类
     * @return 数据
     */
    public static <T> List<T> importExcel(MultipartFile file, Integer titleRows, Integer headerRows, Class<T> pojoClass) {
        // A null upload yields an empty mutable list rather than an error.
        if (file == null) {
            return new ArrayList<>();
        }
        ImportParams params = new ImportParams();
        params.setTitleRows(titleRows);
        params.setHeadRows(headerRows);
        try (InputStream inputStream = file.getInputStream()) {
            // The title and header row counts tell EasyPOI where data begins. Any failure, a bad
            // format included, is rethrown unchecked with the original exception as cause, and
            // try-with-resources closes the stream either way.
            return ExcelImportUtil.importExcel(inputStream, pojoClass, params);
        } catch (Exception e) {
            throw new RuntimeException("Excel导入失败: " + e.getMessage(), e);
        }
    }

    /**
     * 将工作簿写入响应
     */
    private static void downLoadExcel(String fileName, HttpServletResponse response, Workbook workbook) {
        try {
            // Headers must be set before the first write to the output stream, because they are no
            // longer sent once the response is committed.
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // URL-encoding lets non-ASCII file names pass in the header; URLEncoder also turns
            // spaces into '+'.
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            workbook.write(response.getOutputStream());
            workbook.close();
        } catch (IOException e) {
            throw new RuntimeException("Excel导出失败: " + e.getMessage(), e);
        }
    }
}
