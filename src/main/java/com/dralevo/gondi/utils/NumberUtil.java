package com.dralevo.gondi.utils;

import java.math.BigDecimal;

/**
 * Arithmetic on numbers held as text.
 */
public class NumberUtil {

    /** The exact sum of two decimal numbers as text: "3" and "1" give "4". */
    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }
}
