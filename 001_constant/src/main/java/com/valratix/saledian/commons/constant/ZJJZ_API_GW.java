/*
 * Builds the line-based request text for the bank front machine, exchanges it over one TCP
 * connection, and turns the reply back into a field map. A caller runs getTranMessage, then
 * SendTranMessage, then parsingTranMessageString on the RecvMessage entry that the send step
 * leaves in the caller's map. The class keeps no state between calls.
 */
package com.valratix.saledian.commons.constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 银行前置机报文：组包、TCP 发送与解包。
 * 报文为 UTF-8 文本，每行一个字段 "字段名=值"；发送方写完即关闭输出，应答读到连接关闭为止。
 */
public class ZJJZ_API_GW {

    /**
     * 由字段表组成报文，null 值按空串发送
     */
    public String getTranMessage(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // A newline inside a value becomes a space, so a value cannot start a new field line.
            // Keys are written as given, and HashMap iteration decides the field order: {A=null,
            // B="x\ny"} gives "A=\n" and "B=x y\n" in either order.
            sb.append(entry.getKey()).append('=').append(value == null ? "" : value.toString().replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }

    /**
     * 发送报文并把应答原文放入 resMap 的 RecvMessage
     */
    public void SendTranMessage(String tranMessage, String serverIp, int serverPort, HashMap<String, Object> resMap) {
        try (Socket socket = new Socket(serverIp, serverPort)) {
            OutputStream out = socket.getOutputStream();
            out.write(tranMessage.getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Half-closing the output lets the peer read to end of stream while this side still
            // reads the reply.
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            resMap.put("RecvMessage", new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A connect, write or read failure is rethrown unchecked, and resMap is left without
            // RecvMessage.
            throw new IllegalStateException("银行前置机 " + serverIp + ":" + serverPort + " 通讯失败", e);
        }
    }

    /**
     * 应答原文解析为字段表；原文为空时返回空表
     */
    public Map<String, Object> parsingTranMessageString(String recvMessage) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (recvMessage == null) {
            return map;
        }
        for (String line : recvMessage.split("\n")) {
            int i = line.indexOf('=');
            // Requiring i > 0 drops lines with no '=' or with an empty name. Only the first '='
            // splits, so "B=x=y" yields B -> "x=y", and a repeated name keeps its last value.
            if (i > 0) {
                map.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return map;
    }
}
