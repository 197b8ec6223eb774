/*
 * Builds and parses raw DNS A-record packets, checks address strings, and turns JSON host and IP
 * lists into a combined host string or a server entity. resolveIpAddresses and buildServerList
 * pass their input array to DecoderUtil.reassembleSequencedStrings and parse its result.
 * resolveDomains decrypts each entry on its own. In both paths a JSON map fills caller-owned lists
 * that combineHosts or IMServerListUtils then consume. Parsing failures are logged and end in an
 * empty string, an empty list or null rather than an exception.
 */
package com.dradario.network.util;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dradario.network.entity.IMServerListEntity;
import com.drasano.Logger;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.IterableJoiner;

public class DNSResultUtil {

   /**
    * Build DNS query packet (type A, class IN)
    */
   public static byte[] buildDnsQuery(String domain, int id) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
         // Header
         out.write((id >> 8) & 0xFF); // ID high
         out.write(id & 0xFF); // ID low
         // 0x01 in the high flags byte sets the recursion-desired bit.
         out.write(0x01); // Flags: standard query
         out.write(0x00); // Flags low
         out.write(0x00); // QDCOUNT: 1
         out.write(0x01);
         out.write(0x00); // ANCOUNT: 0
         out.write(0x00);
         out.write(0x00); // NSCOUNT: 0
         out.write(0x00);
         out.write(0x00); // ARCOUNT: 0
         out.write(0x00);

         // Question section
         for (String label : domain.split(StringDecoder._se_v1("").intern())) {
            // Each piece from the split becomes a one-byte length followed by its bytes.
            out.write(label.length());
            out.write(label.getBytes(StringDecoder._se_v1("").intern()));
         }
         // The zero byte ends the name; QTYPE and QCLASS then follow as two big-endian 16-bit
         // values.
         out.write(0x00); // end of domain
         out.write(0x00);
         out.write(0x01); // QTYPE: A
         out.write(0x00);
         out.write(0x01); // QCLASS: IN
      } catch (Exception e) {
         // A failure is only logged, so the caller may get a partly written packet.
         Logger.warn(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
      }
      return out.toByteArray();
   }

   /**
    * 合并host域名和ip
    */
   public static String combineHosts(List hostNames, List ips) {
      // Pairs every host with every IP, joining each pair with a built-in separator. For example,
      // 2 hosts and 3 IPs give 6 entries, which are then joined into one string.
      List hostList = new ArrayList();
      // If either list is empty the method logs which one and returns an empty string, even when
      // the other list has values.
      if (ips.isEmpty() || hostNames.isEmpty()) {
         String msg = StringDecoder._se_v1("").intern() + ips.isEmpty() + StringDecoder._se_v1("").intern() + hostNames.isEmpty();
         Logger.info(StringDecoder._se_v1("").intern(), msg);
         return "";
      }
      for (String hostName : (List<String>) hostNames) {
         for (String ip : (List<String>) ips) {
            hostList.add(hostName + StringDecoder._se_v1("").intern() + ip);
         }
      }
      return IterableJoiner.join(StringDecoder._se_v1("").intern(), hostList);
   }

   /**
    * 判断是否是Ipv4
    *
    * @param ip like IP address
    */
   public static boolean isIpv4(String ip) {
      if (ip == null || ip.isEmpty()) {
         return false;
      }

      // The split must give exactly four pieces. Each piece must parse as an int from 0 to 255,
      // and any piece that fails to parse gives false.
      String[] parts = ip.split(StringDecoder._se_v1("").intern());
      if (parts.length != 4) {
         return false;
      }

      for (String part : parts) {
         try {
            int num = Integer.parseInt(part);
            if (num < 0 || num > 255) {
               return false;
            }
         } catch (NumberFormatException e) {
            return false;
         }
      }
      return true;
   }

   /**
    * 判断是否是Ipv6
    *
    * @param ip like IPV6 address
    */
   public static boolean isIpv6(String ip) {
      String IPV6_SEPARATOR = StringDecoder._se_v1("").intern();
      if (ip == null || ip.isEmpty()) {
         return false;
      }
      try {
         // 去掉首尾包裹字符
         if (ip.startsWith(StringDecoder._se_v1("").intern()) && ip.endsWith(StringDecoder._se_v1("").intern())) {
            ip = ip.substring(1, ip.length() - 1);
         }
         // 检查是否包含分隔符
         if (!ip.contains(IPV6_SEPARATOR)) {
            return false;
         }
         // 格式校验
         if (!ip.matches(StringDecoder._se_v1("").intern())) {
            return false;
         }
         if (ip.matches(StringDecoder._se_v1("").intern())) {
            return false;
         }
         // 拆分后最多只能有两部分
         String[] doubleColonParts = ip.split(StringDecoder._se_v1("").intern(), -1);
         if (doubleColonParts.length > 2) {
            return false;
         }
         // 统计总共有多少段（不含空）
         int groupCount = 0;
         for (String part : doubleColonParts) {
            if (!part.isEmpty()) {
               // Empty pieces between separators inside a part are counted, because the split
               // again uses -1.
               groupCount += part.split(IPV6_SEPARATOR, -1).length;
            }
         }
         // IPv6 最多 8 段
         if (groupCount > 8) {
            return false;
         }
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * 判断是否是Ip地址
    *
    * @param ip like IP address
    */
   public static boolean isIpAddress(String ip) {
      return isIpv4(ip) || isIpv6(ip);
   }

   /**
    * Returns the IPv4 addresses from a response's A records, in packet order. Any malformed or
    * out-of-range step stops parsing and returns the addresses found so far.
    */
   public static List parseDnsResponse(byte[] data, int length, int queryId) {
      String TAG = StringDecoder._se_v1("").intern();
      List ipHosts = new ArrayList();
      if (length < 12) { // 长度小于12字节，不合法
         return ipHosts;
      }
      try {
         // The id is read big-endian from bytes 0 and 1 and must equal the query id, or the packet
         // is ignored.
         int id = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
         if (id != queryId) { // ID 应和查询一致
            return ipHosts;
         }
         int flags = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
         // RCODE is the low 4 bits of the flags; any nonzero value means the server reported an
         // error.
         if ((flags & 0x0F) != 0) { // RCODE 非 0 表示查询失败
            return ipHosts;
         }
         int qdCount = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF); // 问题数量
         int anCount = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF); // 回答数量

         // For example, a question name with labels of 3 and 3 bytes takes 1+3+1+3+1 = 9 bytes;
         // adding 4 for QTYPE and QCLASS puts pointer at 25.
         int pointer = 12; // 跳过头部12字节
         // 跳过问题段 qdCount 个问题段
         for (int i = 0; i < qdCount; i++) {
            while (pointer < length) { // 跳过域名
               int labelLength = data[pointer] & 0xFF;
               if (labelLength == 0) {
                  pointer++;
                  break;
               }
               pointer += labelLength + 1;
            }
            pointer += 4; // 跳过 QTYPE + QCLASS
            if (pointer > length) {
               return ipHosts;
            }
         }
         for (int i = 0; i < anCount; i++) {
            // Twelve bytes is the smallest answer: a 2-byte compressed name plus the 10-byte fixed
            // part.
            if (pointer + 12 > length) {
               return ipHosts;
            }
            // 名字段解析，支持压缩格式
            if ((data[pointer] & 0xC0) == 0xC0) {
               // 跳过压缩指针（2字节）
               pointer += 2;
            } else {
               // 跳过普通名字
               while (pointer < length) {
                  int labelLength = data[pointer] & 0xFF;
                  if (labelLength == 0) {
                     pointer++;
                     break;
                  }
                  pointer += labelLength + 1;
               }
            }
            if (pointer + 10 > length) {
               return ipHosts;
            }
            // The fixed part is TYPE(2), CLASS(2), TTL(4) and RDLENGTH(2). The TTL is skipped and
            // RDLENGTH is read from offsets 8 and 9.
            int type = ((data[pointer] & 0xFF) << 8) | (data[pointer + 1] & 0xFF);
            int classValue = ((data[pointer + 2] & 0xFF) << 8) | (data[pointer + 3] & 0xFF);
            int dataLength = ((data[pointer + 8] & 0xFF) << 8) | (data[pointer + 9] & 0xFF);
            pointer += 10;
            if (pointer + dataLength > length) {
               return ipHosts;
            }
            // A 记录（类型 1）且数据长度为 4 的 IPv4 地址
            if (type == 1 && dataLength == 4) {
               try {
                  byte[] ipBytes = new byte[]{data[pointer], data[pointer + 1], data[pointer + 2], data[pointer + 3]};
                  String ip = InetAddress.getByAddress(ipBytes).getHostAddress();
                  ipHosts.add(ip);
               } catch (Exception e) {
                  Logger.warn(TAG, StringDecoder._se_v1("").intern() + e);
               }
            }

            // Records of other types, or with other data lengths, are stepped over by their data
            // length.
            pointer += dataLength;
         }
      } catch (Exception e) {
         // Reading past the end of data, for example when length exceeds data.length, is caught
         // here and keeps the addresses already found.
         Logger.warn(TAG, StringDecoder._se_v1("").intern() + e);
      }
      return ipHosts;
   }

   /**
    * Parses json as a map of string lists and appends the list under one built-in key to hostNames
    * and the list under another to ips. A missing key leaves its list unchanged. Parse errors
    * reach the caller.
    */
   public static void parseJsonLists(String json, List hostNames, List ips) {
      Logger.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + json);
      Type type = new TypeToken<Map<String, List<String>>>() {
      }.getType();
      Map<String, List<String>> map = GsonUtils.fromJson(json, type);
      List<String> hostNames1Data = map.get(StringDecoder._se_v1("").intern());
      if (hostNames1Data != null) {
         hostNames.addAll(hostNames1Data);
      }
      List<String> ips2Data = map.get(StringDecoder._se_v1("").intern());
      if (ips2Data != null) {
         ips.addAll(ips2Data);
      }
   }

   /**
    * Uses the same two keys as parseJsonLists, but the first key's list goes into the second
    * parameter and the second key's list into the third. resolveIpAddresses passes (hostNames,
    * ips) here, so in that caller the first key's list still lands in hostNames.
    */
   public static void parseJsonListsAlt(String json, List ips, List hostNames) {
      Logger.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + json);
      Type type = new TypeToken<Map<String, List<String>>>() {
      }.getType();
      Map<String, List<String>> map = GsonUtils.fromJson(json, type);
      List hostNames1Data = map.get(StringDecoder._se_v1("").intern());
      if (hostNames1Data != null) {
         ips.addAll(hostNames1Data);
      }
      List ips2Data = map.get(StringDecoder._se_v1("").intern());
      if (ips2Data != null) {
         hostNames.addAll(ips2Data);
      }
   }

   /**
    * 将分段字符串重组后解析出域名与ip并合并
    */
   public static String resolveIpAddresses(String[] dns_outputs) {
      if (dns_outputs == null || dns_outputs.length == 0) {
         return "";
      }
      List hostNames = new ArrayList();
      List ips = new ArrayList();
      try {
         // If reassembly or parsing throws, the lists stay as filled so far and combineHosts
         // usually returns an empty string.
         parseJsonListsAlt(DecoderUtil.reassembleSequencedStrings(Arrays.asList(dns_outputs)), hostNames, ips);
      } catch (Exception e) {
         String msg = StringDecoder._se_v1("").intern() + e;
         Logger.warn(StringDecoder._se_v1("").intern(), msg);
      }
      return combineHosts(hostNames, ips);
   }

   /**
    * 将分段字符串重组后解析出服务器列表
    */
   public static IMServerListEntity buildServerList(String[] resultList) {
      if (resultList == null || resultList.length == 0) {
         return null;
      }
      String ip = "";
      List<String> hostNamesList = new ArrayList<>();
      List<String> ipsList = new ArrayList<>();
      // 重组后解析并填充
      try {
         parseJsonLists(DecoderUtil.reassembleSequencedStrings(Arrays.asList(resultList)), hostNamesList, ipsList);
      } catch (Exception e) {
         String msg = StringDecoder._se_v1("").intern() + e;
         Logger.warn(StringDecoder._se_v1("").intern(), msg);
      }
      //ip默认取第一个值
      if (hostNamesList.isEmpty()) {
         return null;
      } else {
         if (!ipsList.isEmpty()) {
            // Only the first IP is used, and the rest are ignored.
            ip = ipsList.get(0);
         }
         return IMServerListUtils.buildServerEntity(ip, hostNamesList);
      }
   }

   public static String resolveDomains(String[] dns_outputs) {
      if (dns_outputs == null || dns_outputs.length == 0) {
         return "";
      }
      List hostNames = new ArrayList();
      List ips = new ArrayList();
      // Each entry is decrypted and parsed on its own, so one bad entry is logged and skipped
      // while the results from the others still add up in the shared lists.
      for (String dns_output : dns_outputs) {
         try {
            String json = DecoderUtil.decryptAes(dns_output, StringDecoder._se_v1("").intern());
            parseJsonListsAlt(json, hostNames, ips);
         } catch (Exception e) {
            String msg = StringDecoder._se_v1("").intern() + e;
            Logger.warn(StringDecoder._se_v1("").intern(), msg);
         }
      }
      // Lists from all entries are combined together, so hosts from one entry are paired with IPs
      // from every entry.
      return combineHosts(hostNames, ips);
   }
}
