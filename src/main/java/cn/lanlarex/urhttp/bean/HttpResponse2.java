/*
 * Generic page wrapper in which T is the list type, so a parser needs the full parameterized type
 * to fill result.
 */
package cn.lanlarex.urhttp.bean;

/**
 * One page of a paged list reply: the items in result and the page count in totalPage.
 */
public class HttpResponse2<T> {
    private T result;
    private int totalPage;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
