/*
 * Feeds expression strings straight into ScienceCalculator.cal and checks the numbers it returns.
 * It covers precedence and associativity, implicit multiplication, signs, functions and constants
 * in degree and radian mode, and Double.MAX_VALUE as the result of every malformed or undefined
 * expression listed.
 */
package com.yl.calculator.calculator.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the scientific expression evaluator (expressions as F_Science's keys write them). */
@RunWith(RobolectricTestRunner.class)
public class ScienceCalculatorTest {
    private final ScienceCalculator calc = new ScienceCalculator();

    /**
     * The second argument sets the decimal places kept, so 2 turns 1/3 into 0.33. The third sets
     * the angle mode, 0 here for degrees, and the 11 places are why π√(4) compares to
     * 6.28318530718.
     */
    private double cal(String expr) {
        return calc.cal(expr, 11, 0);
    }

    @Test
    public void precedenceAndSigns() {
        assertEquals(14, cal("2+3×4"), 0);
        assertEquals(5, cal("10-2-3"), 0);
        assertEquals(2, cal("8/2/2"), 0);
        // Right-associative: 3^2 = 9 is taken first, then 2^9 = 512.
        assertEquals(512, cal("2^3^2"), 0);
        assertEquals(21, cal("(1+2)(3+4)"), 0);          // ")(" multiplies
        assertEquals(-6, cal("2×(-3)"), 0);              // bracket-leading sign
        assertEquals(16, cal("-4^2"), 0);                // a negative result continued with x²
        // Here the sign applies after the factorial, -(5!) = -120, while in -4^2 the square takes
        // the -4.
        assertEquals(-120, cal("-5!"), 0);
        assertEquals(2.0E-5, cal("1.0E-5×2"), 0);        // a result in String.valueOf's form
        assertEquals(5.01, cal("5+1/100"), 0);
        assertEquals(0.33, calc.cal("1/3", 2, 0), 0);
    }

    @Test
    public void functionsAndConstants() {
        assertEquals(0.5, cal("sin(30)"), 0);
        assertEquals(0.5, cal("cos(60)"), 0);
        assertEquals(1, cal("tan(45)"), 0);
        assertEquals(0, cal("sin(180)"), 0);
        assertEquals(1, calc.cal("sin(π/2)", 11, 1), 0);  // RAD
        assertEquals(2, cal("log(100)"), 0);
        assertEquals(1, cal("ln(e)"), 0);
        assertEquals(4, cal("√(16)"), 0);
        assertEquals(6.28318530718, cal("π√(4)"), 0);
        // n takes a root: the 3rd root of 27 is 3, and of -8 is -2.
        assertEquals(3, cal("3n27"), 0);
        assertEquals(-2, cal("3n(0-8)"), 0);
        assertEquals(0.25, cal("1/(4)"), 0);
        assertEquals(120, cal("5!"), 0);
    }

    @Test
    public void errorsGiveMaxValue() {
        for (String bad : new String[]{"", "5×", "2+×3", "2×-3", "(3))", "()", "sin()", "1.2.3", "1/0",
                "1/(2-2)", "√(0-4)", "log(0)", "ln(0-1)", "tan(90)", "2.5!", "171!", "0n8", "3!0"}) {
            // The expression itself is the assertion message, so a failure names the input.
            assertEquals(bad, Double.MAX_VALUE, cal(bad), 0);
        }
    }
}
