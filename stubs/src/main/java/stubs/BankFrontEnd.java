package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the bank's front-end machine (fund custody sub-account interface) that the bank
 * gateway app's ZJJZ_API_GW talks to over TCP. Wire format, both ways: UTF-8 lines "Field=value";
 * the client closes its output after the request, the stand-in closes the connection after the reply.
 * It keeps sub-accounts, bound cards, phones, SMS codes, balances and transfers in memory and answers
 * each function code (TranFunc) from that state. SMS codes and test amounts "sent" to a phone or card
 * are printed and kept in {@link #inbox}.
 */
public class BankFrontEnd {
    static final String OK = "000000";

    static class Account {
        String custAcctId, thirdCustId, name, phone, email, card, date;
        BigDecimal balance = BigDecimal.ZERO;
    }

    static class Transfer {
        String thirdLogNo, frontLogNo, flag, msg, thirdCustId, custAcctId, name, date, time, status = "0";
        BigDecimal amount, fee = BigDecimal.ZERO;
        Account from, to;
    }

    /** A code or amount waiting to be confirmed: what it confirms and the value to apply. */
    static class Pending {
        String code, custAcctId, value;
    }

    private static final String[][] BRANCHES = {
            {"102", "中国工商银行深圳分行营业部", "102584000002", "深圳"},
            {"102", "中国工商银行北京分行营业部", "102100000030", "北京"},
            {"103", "中国农业银行深圳分行营业部", "103584000005", "深圳"},
            {"105", "中国建设银行深圳分行营业部", "105584000005", "深圳"},
            {"307", "平安银行深圳分行营业部", "307584007998", "深圳"},
            {"308", "招商银行深圳分行营业部", "308584000013", "深圳"}};

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Transfer> transfers = new LinkedHashMap<String, Transfer>();
    private final Map<String, Pending> pending = new HashMap<String, Pending>();
    /** What the bank sent to each phone (SMS code) or card (test amount), last one kept. */
    public final Map<String, String> inbox = new HashMap<String, String>();
    private final Random random = new Random();
    private BigDecimal mainBalance;
    private BigDecimal mainLastBalance;
    private int seq;

    public BankFrontEnd(BigDecimal mainBalance) {
        this.mainBalance = mainBalance;
        this.mainLastBalance = mainBalance;
    }

    /** Listens on loopback at the port; each connection is one request and one reply. */
    public void start(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    Map<String, String> req = parse(new String(readAll(s.getInputStream()), StandardCharsets.UTF_8));
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> e : handle(req).entrySet()) {
                        sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                    }
                    OutputStream out = s.getOutputStream();
                    out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "bank-front-end");
        t.setDaemon(true);
        t.start();
        System.out.println("bank front-end stand-in on 127.0.0.1:" + port);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String line : text.split("\n")) {
            int i = line.indexOf('=');
            if (i > 0) {
                map.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return map;
    }

    synchronized Map<String, String> handle(Map<String, String> q) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        try {
            String func = q.get("TranFunc");
            switch (func == null ? "" : func) {
                case "6000": register(q, r); break;
                case "6010": balances(q, r); break;
                case "6011": r.put("LastBalance", mainLastBalance.toPlainString()); r.put("CurBalance", mainBalance.toPlainString()); break;
                case "6014": oneTransfer(q, r); break;
                case "6027": bankList(q, r); break;
                case "6034": pay(q, r); break;
                case "6037": r.put("CustAcctId", byThird(q.get("ThirdCustId")).custAcctId); break;
                case "6055": case "6066": bind(func, q); break;
                case "6056": allocate(q, r); break;
                case "6061": reconciliation(q, r); break;
                case "6064": confirmCard(q, "amount:" + q.get("AcctId"), amount(q.get("TranAmount")).toPlainString()); break;
                case "6067": confirmCard(q, "sms:" + q.get("AcctId"), q.get("MessageCode")); break;
                case "6065": unbind(q); break;
                case "6073": history(q, r); break;
                case "6077": cancel(q, r); break;
                case "6082": smsForWithdraw(q, r); break;
                case "6083": changePhone(q, r); break;
                case "6084": confirmPhone(q); break;
                case "6085": withdraw(q, r); break;
                default: throw new BankError("ERR001", "不支持的交易码" + func);
            }
            r.put("RspCode", OK);
            r.put("RspMsg", "交易成功");
        } catch (BankError e) {
            r.clear();
            r.put("RspCode", e.code);
            r.put("RspMsg", e.getMessage());
        }
        return r;
    }

    static class BankError extends RuntimeException {
        final String code;

        BankError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void register(Map<String, String> q, Map<String, String> r) {
        String third = required(q, "ThirdCustId");
        for (Account a : accounts.values()) {
            if (a.thirdCustId.equals(third)) {
                return; // already a member: success without a new account id
            }
        }
        Account a = new Account();
        a.custAcctId = String.format("888%013d", accounts.size() + 1);
        a.thirdCustId = third;
        a.name = q.containsKey("NickName") ? q.get("NickName") : third;
        a.phone = q.get("MobilePhone");
        a.email = q.get("Email");
        a.date = now("yyyyMMdd");
        accounts.put(a.custAcctId, a);
        r.put("CustAcctId", a.custAcctId);
    }

    private void balances(Map<String, String> q, Map<String, String> r) {
        List<String[]> rows = new ArrayList<String[]>();
        String flag = q.get("SelectFlag");
        if ("3".equals(flag)) {
            rows.add(new String[]{q.get("SupAcctId"), "3", q.get("Qydm"), "平台总账户", mainBalance.toPlainString(), mainBalance.toPlainString(), now("yyyyMMdd")});
        } else {
            List<Account> list = "2".equals(flag) ? java.util.Collections.singletonList(account(q.get("CustAcctId"))) : new ArrayList<Account>(accounts.values());
            for (Account a : list) {
                rows.add(new String[]{a.custAcctId, "1", a.thirdCustId, a.name, a.balance.toPlainString(), a.balance.toPlainString(), a.date});
            }
        }
        page(q, r, rows);
    }

    /** 20 records a page, all fields of the page's records joined by '&'. */
    private static void page(Map<String, String> q, Map<String, String> r, List<String[]> rows) {
        int page = q.get("PageNum") == null || q.get("PageNum").isEmpty() ? 1 : Integer.parseInt(q.get("PageNum"));
        List<String> fields = new ArrayList<String>();
        int count = 0;
        for (int i = (page - 1) * 20; i < rows.size() && i < page * 20; i++, count++) {
            for (String f : rows.get(i)) {
                fields.add(f == null ? "" : f);
            }
        }
        r.put("TotalCount", String.valueOf(count));
        r.put("ArrayContent", String.join("&", fields));
    }

    private void bankList(Map<String, String> q, Map<String, String> r) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] b : BRANCHES) {
            if (matches(b[0], q.get("BankNo"), true) && matches(b[3], q.get("Reserve"), false)
                    && matches(b[1], q.get("KeyWord"), false)) {
                rows.add(new String[]{b[1], b[2]});
            }
        }
        page(q, r, rows);
    }

    private static boolean matches(String value, String filter, boolean exact) {
        return filter == null || filter.isEmpty() || (exact ? value.equals(filter) : value.contains(filter));
    }

    private void allocate(Map<String, String> q, Map<String, String> r) {
        Account a = member(q);
        BigDecimal amount = amount(q.get("TranAmount"));
        if (mainBalance.compareTo(amount) < 0) {
            throw new BankError("ERR020", "平台总账户余额不足");
        }
        Transfer t = transfer(q, "2", "会员清分", a, amount);
        t.to = a;
        move(null, a, amount);
        r.put("FrontLogNo", t.frontLogNo);
        r.put("Reserve", a.balance.toPlainString());
    }

    private void smsForWithdraw(Map<String, String> q, Map<String, String> r) {
        Account a = member(q);
        amount(q.get("TranAmount"));
        String serial = send(a.phone, a.custAcctId, q.get("TranAmount"));
        r.put("RevMobilePhone", a.phone);
        r.put("SerialNo", serial);
    }

    private void withdraw(Map<String, String> q, Map<String, String> r) {
        Account a = member(q);
        BigDecimal amount = amount(q.get("TranAmount"));
        BigDecimal fee = q.get("HandFee") == null || q.get("HandFee").isEmpty() ? BigDecimal.ZERO : new BigDecimal(q.get("HandFee"));
        if (q.containsKey("MessageCode")) {
            Pending p = take(q.get("SerialNo"), q.get("MessageCode"), a);
            if (new BigDecimal(p.value).compareTo(amount) != 0) {
                throw new BankError("ERR031", "提现金额与短信验证金额不一致");
            }
        }
        if (a.balance.compareTo(amount.add(fee)) < 0) {
            throw new BankError("ERR021", "可用余额不足");
        }
        Transfer t = transfer(q, "1", "会员提现", a, amount);
        t.fee = fee;
        t.from = a;
        // the amount leaves custody for the card; the fee stays with the platform
        move(a, null, fee);
        a.balance = a.balance.subtract(amount);
        r.put("FrontLogNo", t.frontLogNo);
    }

    private void pay(Map<String, String> q, Map<String, String> r) {
        Account out = account(q.get("OutCustAcctId"));
        Account in = account(q.get("InCustAcctId"));
        if (!out.thirdCustId.equals(q.get("OutThirdCustId")) || !in.thirdCustId.equals(q.get("InThirdCustId"))) {
            throw new BankError("ERR011", "会员代码与子账户不符");
        }
        BigDecimal amount = amount(q.get("TranAmount"));
        BigDecimal fee = q.get("TranFee") == null || q.get("TranFee").isEmpty() ? BigDecimal.ZERO : new BigDecimal(q.get("TranFee"));
        if (out.balance.compareTo(amount.add(fee)) < 0) {
            throw new BankError("ERR021", "可用余额不足");
        }
        Transfer t = transfer(q, "3", "会员支付", out, amount);
        t.fee = fee;
        t.from = out;
        t.to = in;
        move(out, null, amount.add(fee));
        move(null, in, amount);
        r.put("FrontLogNo", t.frontLogNo);
    }

    private void cancel(Map<String, String> q, Map<String, String> r) {
        Transfer t = transfers.get(q.get("OrigThirdLogNo"));
        if (t == null || !"0".equals(t.status)) {
            throw new BankError("ERR040", "原交易不存在或已撤销");
        }
        if (t.to != null && t.to.balance.compareTo(t.amount) < 0) {
            throw new BankError("ERR021", "可用余额不足，无法撤销");
        }
        if (t.to != null) {
            move(t.to, null, t.amount);
        }
        if (t.from != null) {
            move(null, t.from, t.fee);
            t.from.balance = t.from.balance.add(t.amount);
        }
        if (t.from != null && t.to != null) {
            mainBalance = mainBalance.subtract(t.amount);
        }
        t.status = "1";
        r.put("FrontLogNo", nextLogNo());
    }

    /** Moves money between the main account (null) and sub-accounts. */
    private void move(Account from, Account to, BigDecimal amount) {
        mainLastBalance = mainBalance;
        if (from == null) {
            mainBalance = mainBalance.subtract(amount);
        } else {
            from.balance = from.balance.subtract(amount);
        }
        if (to == null) {
            mainBalance = mainBalance.add(amount);
        } else {
            to.balance = to.balance.add(amount);
        }
    }

    private void oneTransfer(Map<String, String> q, Map<String, String> r) {
        Transfer t = transfers.get(q.get("OrigThirdLogNo"));
        if (t == null) {
            throw new BankError("ERR040", "交易不存在");
        }
        r.put("TranFlag", t.flag);
        r.put("TranStatus", t.status);
        r.put("TranAmount", t.amount.toPlainString());
        r.put("TranDate", t.date);
        r.put("TranTime", t.time);
        r.put("Reserve", t.msg);
    }

    private void history(Map<String, String> q, Map<String, String> r) {
        String select = q.get("SelectFlag");
        boolean today = "1".equals(q.get("FuncFlag"));
        List<String[]> rows = new ArrayList<String[]>();
        for (Transfer t : transfers.values()) {
            boolean kind = "3".equals(select) || t.flag.equals(select);
            boolean inDays = today ? t.date.equals(now("yyyyMMdd"))
                    : t.date.compareTo(String.valueOf(q.get("BeginDate"))) >= 0 && t.date.compareTo(String.valueOf(q.get("EndDate"))) <= 0;
            if (kind && inDays && t.custAcctId.equals(q.get("CustAcctId"))) {
                rows.add(new String[]{t.flag, t.status, t.msg, t.thirdCustId, t.custAcctId, t.name, t.amount.toPlainString(),
                        t.fee.toPlainString(), t.date, t.time, t.frontLogNo, t.thirdLogNo});
            }
        }
        page(q, r, rows);
    }

    private void reconciliation(Map<String, String> q, Map<String, String> r) {
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (Transfer t : transfers.values()) {
            if (t.date.equals(q.get("TranDate"))) {
                count++;
                sum = sum.add(t.amount);
            }
        }
        r.put("ReturnStatus", "0");
        r.put("ReturnMsg", "共" + count + "笔，金额" + sum.toPlainString());
    }

    private void bind(String func, Map<String, String> q) {
        Account a = member(q);
        String card = required(q, "AcctId");
        if (card.equals(a.card)) {
            throw new BankError("ERR050", "该账户已绑定");
        }
        Pending p = new Pending();
        p.custAcctId = a.custAcctId;
        if ("6066".equals(func)) {
            p.code = code();
            deliver(required(q, "MobilePhone"), p.code);
            pending.put("sms:" + card, p);
        } else {
            p.code = new BigDecimal(random.nextInt(99) + 1).movePointLeft(2).toPlainString();
            deliver(card, p.code);
            pending.put("amount:" + card, p);
        }
        if (q.get("MobilePhone") != null && !q.get("MobilePhone").isEmpty()) {
            a.phone = q.get("MobilePhone");
        }
    }

    private void confirmCard(Map<String, String> q, String key, String given) {
        Account a = member(q);
        Pending p = pending.get(key);
        if (p == null || !p.custAcctId.equals(a.custAcctId) || !p.code.equals(given)) {
            throw new BankError("ERR032", "验证失败");
        }
        pending.remove(key);
        a.card = q.get("AcctId");
    }

    private void unbind(Map<String, String> q) {
        Account a = member(q);
        if (a.card == null || !a.card.equals(q.get("AcctId"))) {
            throw new BankError("ERR051", "该账户未绑定");
        }
        a.card = null;
    }

    private void changePhone(Map<String, String> q, Map<String, String> r) {
        Account a = member(q);
        String phone = required(q, "NewMobilePhone");
        r.put("SerialNo", send(phone, a.custAcctId, phone));
        r.put("RevMobilePhone", phone);
    }

    private void confirmPhone(Map<String, String> q) {
        Account a = member(q);
        a.phone = take(q.get("SerialNo"), q.get("MessageCode"), a).value;
    }

    /** Sends an SMS code to the phone; returns the serial number the code is kept under. */
    private String send(String phone, String custAcctId, String value) {
        if (phone == null || phone.isEmpty()) {
            throw new BankError("ERR030", "会员未登记手机号码");
        }
        Pending p = new Pending();
        p.code = code();
        p.custAcctId = custAcctId;
        p.value = value;
        String serial = nextLogNo();
        pending.put(serial, p);
        deliver(phone, p.code);
        return serial;
    }

    private Pending take(String serial, String code, Account a) {
        Pending p = pending.get(serial);
        if (p == null || !p.custAcctId.equals(a.custAcctId) || !p.code.equals(code)) {
            throw new BankError("ERR032", "短信验证码错误");
        }
        pending.remove(serial);
        return p;
    }

    private void deliver(String to, String what) {
        inbox.put(to, what);
        System.out.println("bank stand-in sends " + what + " to " + to);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private Transfer transfer(Map<String, String> q, String flag, String msg, Account a, BigDecimal amount) {
        String logNo = q.get("ThirdLogNo");
        if (logNo != null && !logNo.isEmpty() && transfers.containsKey(logNo)) {
            throw new BankError("ERR041", "交易流水号重复");
        }
        Transfer t = new Transfer();
        t.thirdLogNo = logNo == null || logNo.isEmpty() ? nextLogNo() : logNo;
        t.frontLogNo = nextLogNo();
        t.flag = flag;
        t.msg = msg;
        t.thirdCustId = a.thirdCustId;
        t.custAcctId = a.custAcctId;
        t.name = a.name;
        t.amount = amount;
        t.date = now("yyyyMMdd");
        t.time = now("HHmmss");
        transfers.put(t.thirdLogNo, t);
        return t;
    }

    private String nextLogNo() {
        return now("yyyyMMddHHmmss") + String.format("%06d", ++seq);
    }

    private Account member(Map<String, String> q) {
        Account a = account(q.get("CustAcctId"));
        if (!a.thirdCustId.equals(q.get("ThirdCustId"))) {
            throw new BankError("ERR011", "会员代码与子账户不符");
        }
        return a;
    }

    private Account account(String custAcctId) {
        Account a = custAcctId == null ? null : accounts.get(custAcctId);
        if (a == null) {
            throw new BankError("ERR010", "子账户不存在");
        }
        return a;
    }

    private Account byThird(String third) {
        for (Account a : accounts.values()) {
            if (a.thirdCustId.equals(third)) {
                return a;
            }
        }
        throw new BankError("ERR010", "会员不存在");
    }

    private static String required(Map<String, String> q, String field) {
        String v = q.get(field);
        if (v == null || v.isEmpty()) {
            throw new BankError("ERR002", field + "不能为空");
        }
        return v;
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0) {
                return v;
            }
        } catch (RuntimeException e) {
            // falls through to the error below
        }
        throw new BankError("ERR003", "交易金额不正确");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
