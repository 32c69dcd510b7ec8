package fennenix.sina.com.cn.baseframework.network.exception;

/**
 * Thrown when a request is made before NetEntry has an executor.
 */
public class NetEntryInitException extends RuntimeException {
    public NetEntryInitException(String message) {
        super(message);
    }
}
