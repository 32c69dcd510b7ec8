/*
 * Thin wrapper over a HashMap that collects header entries; getMap returns the backing map itself,
 * not a copy.
 */
package fennenix.sina.com.cn.baseframework.network;

import java.util.HashMap;
import java.util.Map;

public class HeaderMap<K,V> {

    Map<K,V> map;

    public HeaderMap(){
        map = new HashMap<>();
    }
    /**
     * 存储头信息对象
     */
    public void put(K key,V value) {
        map.put(key, value);
    }
    public Map<K,V> getMap(){
        return map;
    }
}
