/*
 * Checked exception that carries a text message, which getText returns.
 */
package cn.galnerel.levoice.connection;

/**
 * 带提示信息的异常类 FrameException
 */
public class FrameException extends Exception {

    /** 用于异常信息的提示 */
    private String text;

    /**
     * 返回异常的提示信息
     */
    public String getText() {
        return text;
    }
}
