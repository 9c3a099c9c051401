/*
 * Holds two static arrays of email domain suffixes, each reachable both through a mutable field
 * and through a final constant.
 */
package com.eldaza.text;

public class EmailDomains {
    public static String[] domainSuffixes = new String[]{"", "@qq.com", "@163.com", "@gmail.com", "@yeah.net", "@126.com", "@outlook.com", "@live.com", "@sina.com", "@vip.163.com", "@vip.126.com", "@188.com"};

    public static String[] popularDomains = new String[]{
            "@gmail.com", "@outlook.com", "@yahoo.com", "@hotmail.com", "@live.com", "@msn.com", "@yeah.net",
            "@163.com", "@msn.com", "@inbox.com", "@aim.com", "@aol.com"
    };

    /**
     * These constants refer to the same array objects as the fields above, not copies, so changing
     * an element through either name shows through both.
     */
    public static final String[] DOMAIN_SUFFIXES = domainSuffixes;
    public static final String[] POPULAR_DOMAINS = popularDomains;
}
