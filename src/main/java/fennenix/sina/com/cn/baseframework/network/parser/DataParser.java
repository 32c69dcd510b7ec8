package fennenix.sina.com.cn.baseframework.network.parser;

/**
 * A request's response parser, as BaseRequest holds it.
 */
public interface DataParser {
}
