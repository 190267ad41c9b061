/*
 * Delivers a loaded font result once to every consumer waiting on one key. Under FontLoader.lock
 * it takes and removes that key's waiting list, then calls each consumer outside the lock so other
 * threads waiting on the lock are not held up.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedEventDispatcher implements ValueConsumer {
    public final String key;

    public KeyedEventDispatcher(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        FontLoader.FontResult font = (FontLoader.FontResult) obj;

        Object lock;
        lock = FontLoader.lock;
        ArrayList requests_list;
        synchronized(lock) {
            // 获取注册到该key上的所有请求
            ArrayMapLite<String, ArrayList<ValueConsumer<FontLoader.FontResult>>> requests =
                FontLoader.pendingRequests;
            String key = this.key;
            requests_list = requests.getOrDefault(key, null);
            if(requests_list == null) {
                // No list means the key was already dispatched or never requested, so nothing is
                // delivered.
                return;
            }

            ArrayMapLite<String, ArrayList<ValueConsumer<FontLoader.FontResult>>> requests1 =
                FontLoader.pendingRequests;
            key = this.key;
            // Removing the entry before releasing the lock makes sure each waiting list is
            // delivered only once.
            requests1.remove(key);
        }

        // 给所有请求分发通知事件
        for(int i = 0; i < requests_list.size(); i++) {
            ArrayList consumers = requests_list;
            ValueConsumer l = (ValueConsumer)consumers.get(i);
            l.accept(font);
        }
    }
}
