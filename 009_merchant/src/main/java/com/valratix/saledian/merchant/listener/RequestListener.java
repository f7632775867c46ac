/*
 * Servlet request listener that stores a random UUID under THREAD_LOCAL_REQUEST_ID in
 * ThreadLocalUtil when each request starts and clears that storage when the request ends.
 */
package com.valratix.saledian.merchant.listener;

import com.valratix.saledian.merchant.commons.utils.ThreadLocalUtil;

import java.util.UUID;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

/**
 * 描述 : 向线程中添加或删除一些变量的Listener
 * <p/>
 */

public class RequestListener implements ServletRequestListener {
    @Override
    public void requestDestroyed(ServletRequestEvent servletRequestEvent) {
        // Container threads are reused, so without this removal the next request on the thread
        // would see the previous request's values.
        ThreadLocalUtil.remove();
    }

    @Override
    public void requestInitialized(ServletRequestEvent servletRequestEvent) {
        ThreadLocalUtil.put("THREAD_LOCAL_REQUEST_ID", UUID.randomUUID().toString());

    }

}
