/*
 * Models a DNS lookup response as a status code, the list of questions asked and the list of
 * answer records. getEQTypeData pairs the two lists to pull out the data of each answer whose
 * record type equals a question's type. CfDNSQuestion and CfDNSAnswer are plain mutable holders
 * filled through constructors or setters, and all three classes implement Serializable. Each
 * toString builds its text from pieces returned by H9036c7ab._se_v1, and the outer one renders
 * both lists through JsonHelper.toJsonArray.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.util.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CfDNSEntity implements Serializable {

    private int Status; // 响应代码（RCODE）
    private List<CfDNSQuestion> Question; // 在请求参数中，指定查询的域名以及类型
    private List<CfDNSAnswer> Answer;   // DNS 记录响应


    public List<CfDNSAnswer> getAnswer() {
        return Answer;
    }

    // <editor-fold defaultstate="collapsed" desc="getter/setter">
    public int getStatus() {
        return Status;
    }

    public List<CfDNSQuestion> getQuestion() {
        return Question;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setQuestion(List<CfDNSQuestion> question) {
        Question = question;
    }

    public void setAnswer(List<CfDNSAnswer> answer) {
        Answer = answer;
    }

    // </editor-fold>


    public static class CfDNSQuestion implements Serializable {

        private String name; // 要解析的域名
        private int type; //  类型（IPv4 类型为 A，IPv6 则为 AAAA）

        // <editor-fold defaultstate="collapsed" desc="getter/setter">
        public CfDNSQuestion(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
        // </editor-fold>

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(128);
            builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
            builder.append(name).append(H9036c7ab._se_v1("").intern());
            builder.append(H9036c7ab._se_v1("").intern()).append(type);
            builder.append(H9036c7ab._se_v1("").intern());
            return builder.toString();
        }
    }


    public static class CfDNSAnswer implements Serializable {

        private String name; // 要解析的域名
        private int type; //  类型（IPv4 类型为 A，IPv6 则为 AAAA）
        private long TTL; // 解析缓存时间（即 TTL）
        private String data; // 响应正文（IPv4 或 IPv6 地址）

        // <editor-fold defaultstate="collapsed" desc="getter/setter">
        public CfDNSAnswer(String name, int type, long TTL, String data) {
            this.name = name;
            this.type = type;
            this.TTL = TTL;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public long getTTL() {
            return TTL;
        }

        public int getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTTL(long TTL) {
            this.TTL = TTL;
        }

        public void setType(int type) {
            this.type = type;
        }
        // </editor-fold>

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(256);
            builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
            builder.append(name);
            // The separator is fetched once and appended twice, after name and again after data.
            String separator = H9036c7ab._se_v1("").intern();
            builder.append(separator);
            builder.append(H9036c7ab._se_v1("").intern()).append(type);
            builder.append(H9036c7ab._se_v1("").intern()).append(TTL);
            builder.append(H9036c7ab._se_v1("").intern()).append(data).append(separator);
            builder.append(H9036c7ab._se_v1("").intern());
            return builder.toString();
        }
    }

    // 收集与查询类型相同的应答数据，没有时返回 null
    public String[] getEQTypeData() {
        // If either list is null or empty, the method returns null at once, so the nested loops
        // below never touch a null list.
        if (this.Question == null || this.Question.isEmpty() || this.Answer == null || this.Answer.isEmpty()){
            return null;
        }
        List<String> result = new ArrayList<>();
        // Every question is compared with every answer, in list order, and an answer that matches
        // two questions of the same type is added twice. Example: questions [type 1] and answers
        // [type 5 "a", type 1 "b", type 1 "c"] yield ["b", "c"].
        this.Question.forEach(question -> Answer.forEach(answer -> {
            if (question.getType() == answer.getType()) {
                result.add(answer.getData());
            }
        }));
        // No match also gives null, never an empty array, so callers test for null in both cases.
        // A matching answer whose data is null still ends up as a null element.
        if (!result.isEmpty()) {
            return result.toArray(new String[0]);
        }
        return null;
    }

    /**
     * Answer is written before Question, and each list is rendered via JsonHelper.toJsonArray.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        builder.append(Status).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(Answer)).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(Question)).append(H9036c7ab._se_v1("").intern());
        return builder.toString();
    }

}
