/*
 * Mutable holder pairing an error's integer code with its message; the code defaults to 0 and the
 * message to null.
 */
package fennenix.sina.com.cn.baseframework.network;

public class ErrorInfo<T> {
    private int code;
    private String message;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

}
