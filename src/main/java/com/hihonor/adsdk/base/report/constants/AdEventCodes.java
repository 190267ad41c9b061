/*
 * Groups report event ids as string constants in an interface, where every field is implicitly
 * public, static and final. Each constant's name is EVENT_ followed by its own ten-digit value, so
 * the name shows the exact id string. The values are strings, not numbers, so they are compared
 * with equals. Because they are compile-time constants, code that reads them gets the value copied
 * in when it is compiled, and must be rebuilt if a value changes.
 */
package com.hihonor.adsdk.base.report.constants;

/**
 * 埋点事件id集合
 */
public interface AdEventCodes {

    /**
     * A new event follows the same pattern of EVENT_ plus the value; the compiler does not check
     * that a name and its value agree.
     */
    public String EVENT_8817000001 = "8817000001";

    public String EVENT_8817000002 = "8817000002";

    public String EVENT_8817000003 = "8817000003";

    public String EVENT_8817000004 = "8817000004";

    public String EVENT_8817000005 = "8817000005";

    public String EVENT_8817000006 = "8817000006";

    public String EVENT_8817000007 = "8817000007";

    public String EVENT_8817000008 = "8817000008";

    public String EVENT_8817000009 = "8817000009";

    public String EVENT_8817000010 = "8817000010";

    public String EVENT_8817000011 = "8817000011";

    public String EVENT_8817000012 = "8817000012";

    public String EVENT_8817000013 = "8817000013";

    public String EVENT_8817000014 = "8817000014";

    public String EVENT_8817000015 = "8817000015";

    public String EVENT_8817000016 = "8817000016";

    public String EVENT_8817000017 = "8817000017";

    public String EVENT_8817000018 = "8817000018";

    public String EVENT_8817000019 = "8817000019";

    public String EVENT_8817000020 = "8817000020";

    public String EVENT_8817000021 = "8817000021";

    public String EVENT_8817000022 = "8817000022";

    public String EVENT_8817000023 = "8817000023";

    public String EVENT_8817000024 = "8817000024";

    public String EVENT_8817000025 = "8817000025";

    /**
     * Still a normal constant with its value intact; the annotation only makes javac warn at each
     * place that uses it.
     */
    @Deprecated
    public String EVENT_8817000026 = "8817000026";

    public String EVENT_8817000027 = "8817000027";

    public String EVENT_8817000028 = "8817000028";

    public String EVENT_8817000029 = "8817000029";

    public String EVENT_8817000030 = "8817000030";

    /**
     * The values go from 8817000030 straight to 8817000032; no field in this interface holds
     * 8817000031.
     */
    public String EVENT_8817000032 = "8817000032";

    public String EVENT_8817000033 = "8817000033";

    public String EVENT_8817000034 = "8817000034";

    public String EVENT_8817000035 = "8817000035";

    public String EVENT_8817000036 = "8817000036";

    public String EVENT_8817000037 = "8817000037";

    public String EVENT_8817000038 = "8817000038";

    public String EVENT_8817000039 = "8817000039";

    public String EVENT_8817000040 = "8817000040";

    public String EVENT_8817000041 = "8817000041";

    public String EVENT_8817000042 = "8817000042";

    public String EVENT_8817000043 = "8817000043";

    public String EVENT_8817000044 = "8817000044";

    public String EVENT_8817000045 = "8817000045";

    public String EVENT_8817000046 = "8817000046";

    public String EVENT_8817000047 = "8817000047";

    public String EVENT_8817000048 = "8817000048";

    public String EVENT_8817000049 = "8817000049";

    public String EVENT_8817000050 = "8817000050";

    public String EVENT_8817000051 = "8817000051";

    public String EVENT_8817000052 = "8817000052";

    public String EVENT_8817000053 = "8817000053";

    public String EVENT_8817000054 = "8817000054";

    public String EVENT_8817000055 = "8817000055";

    public String EVENT_8817000056 = "8817000056";

    public String EVENT_8817000057 = "8817000057";

    public String EVENT_8817000058 = "8817000058";

    public String EVENT_8817000059 = "8817000059";

    public String EVENT_8817000060 = "8817000060";

    public String EVENT_8817000061 = "8817000061";

    public String EVENT_8817000062 = "8817000062";

    public String EVENT_8817000063 = "8817000063";

    public String EVENT_8817000064 = "8817000064";

    /**
     * The values jump from 8817000064 to 8817000068; 8817000065 to 8817000067 have no constant in
     * this interface.
     */
    public String EVENT_8817000068 = "8817000068";

    public String EVENT_8817000069 = "8817000069";

    public String EVENT_8817000070 = "8817000070";

}
