package fennenix.sina.com.cn.baseframework.network.model;

/**
 * The API's response envelope: code "0" means success, msg tells why not, data is the payload and
 * sys_time the server's time ("yyyy-MM-dd HH:mm:ss").
 */
public class DataWapper<T> {
    private String code;
    public String msg;
    public T data;
    public String sys_time;

    public String getCode() {
        return code;
    }
}
