/*
 * Builds a `PageResult` from the page size (`pagenum`), the current page (`pagecount`), the total
 * row count and the rows of one page.
 */
package com.talriro.wymtc.chat.base;

import com.talriro.wymtc.chat.model.PageResult;

import java.util.List;

public class PageBuilder<T> {


    public PageResult<T> buildPage(final int pagenum, final int pagecount, final long count, final List<T> list) {

        PageResult<T> pageResult = new PageResult<T>();
        int totalPageCount = 0;
        // This is ceiling division: with count 45 and pagenum 10 it gives 4 + 1 = 5 pages, and
        // count 40 gives 4. A `pagenum` of 0 throws `ArithmeticException`.
        if (count % pagenum == 0) {
            totalPageCount = (int) (count / pagenum);
        } else {
            totalPageCount = (int) (count / pagenum + 1);
        }
        //当前页
        pageResult.setCurrentPage(pagecount);
        //每页条数
        pageResult.setPageSize(pagenum);
        pageResult.setTotalPage(totalPageCount);
        // Counts above `Integer.MAX_VALUE` are truncated by the cast.
        pageResult.setTotalCount((int) count);
        pageResult.setList(list);
        return pageResult;
    }
}
