/*
 * Divides doubles through BigDecimal, rounding half up to 10 decimals.
 */
package com.telbelia.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithUtil {

    //除法, 保留10位小数
    public static double div(double v1, double v2) {
        // div(1, 3) gives 0.3333333333; a zero divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
