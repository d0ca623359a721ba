package com.yl.calculator.calculator.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 科学计算器内核: evaluates the expression F_Science builds with its keys.
 * <p>
 * Precedence, lowest first: + -, then × / (and an operand followed directly by '(' or '√', as in
 * ")(" or "π√(", which multiplies), then ^ and the root "a n b" (the a-th root of b, right to
 * left), then a leading sign (only at the start or right after '('; it belongs to the operand, so
 * a negative result squared with x² stays positive), then '!'. Operands: numbers (also the
 * "1.0E-5" form String.valueOf writes when a result is continued), π, e, brackets and
 * sin( cos( tan( log( ln( √(.
 */
public class ScienceCalculator {
    private static final int DEG = 0;
    private String s;
    private int pos;
    private int angleMetric;

    /**
     * Returns the value rounded half-up to precision decimals, or Double.MAX_VALUE when the
     * expression is malformed or has no finite value (division by zero, √ or log outside their
     * domain, tan(90), a factorial of a negative or non-integer number...).
     */
    public double cal(String expr, int precision, int angleMetric) {
        s = expr;
        pos = 0;
        this.angleMetric = angleMetric;
        try {
            double v = expression();
            if (pos != s.length()) {
                return Double.MAX_VALUE;
            }
            return BigDecimal.valueOf(v).setScale(precision, RoundingMode.HALF_UP).doubleValue();
        } catch (IllegalArgumentException e) {
            return Double.MAX_VALUE;
        }
    }

    private double expression() {
        double v = term();
        while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
            char op = s.charAt(pos++);
            double r = term();
            v = finite(op == '+' ? v + r : v - r);
        }
        return v;
    }

    private double term() {
        double v = power();
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c == '×' || c == '/') {
                pos++;
                double r = power();
                if (c == '/' && r == 0) {
                    throw new IllegalArgumentException("division by zero");
                }
                v = finite(c == '×' ? v * r : v / r);
            } else if (c == '(' || c == '√') {
                v = finite(v * power());
            } else {
                break;
            }
        }
        return v;
    }

    private double power() {
        double base = signed();
        if (eat('^')) {
            return finite(Math.pow(base, power()));
        }
        if (eat('n')) {
            double radicand = power();
            if (base == 0) {
                throw new IllegalArgumentException("0th root");
            }
            // An odd root of a negative number is negative: 3n(0-8) = -2.
            if (radicand < 0 && base % 2 != 0 && base == Math.rint(base)) {
                return -Math.pow(-radicand, 1 / base);
            }
            return finite(Math.pow(radicand, 1 / base));
        }
        return base;
    }

    private double signed() {
        if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')
                && (pos == 0 || s.charAt(pos - 1) == '(')) {
            return s.charAt(pos++) == '-' ? -postfix() : postfix();
        }
        return postfix();
    }

    private double postfix() {
        double v = primary();
        while (eat('!')) {
            if (v < 0 || v != Math.rint(v)) {
                throw new IllegalArgumentException("factorial of " + v);
            }
            double f = 1;
            for (int i = 2; i <= v; i++) {
                f = finite(f * i);
            }
            v = f;
        }
        return v;
    }

    private double primary() {
        if (eat('(')) {
            double v = expression();
            if (!eat(')')) {
                throw new IllegalArgumentException("')' expected at " + pos);
            }
            return v;
        }
        if (eat('π')) {
            return Math.PI;
        }
        if (eat('e')) {
            return Math.E;
        }
        for (String f : new String[]{"sin", "cos", "tan", "log", "ln", "√"}) {
            if (s.startsWith(f + "(", pos)) {
                pos += f.length();
                return function(f, primary());
            }
        }
        return number();
    }

    private double function(String f, double x) {
        double rad = angleMetric == DEG ? Math.toRadians(x) : x;
        switch (f) {
            case "sin":
                return Math.sin(rad);
            case "cos":
                return Math.cos(rad);
            case "tan":
                if (angleMetric == DEG && Math.abs(x % 180) == 90) {
                    throw new IllegalArgumentException("tan(" + x + ")");
                }
                return finite(Math.tan(rad));
            case "log":
                return finite(Math.log10(x));
            case "ln":
                return finite(Math.log(x));
            default:
                return finite(Math.sqrt(x));
        }
    }

    private double number() {
        int start = pos;
        while (pos < s.length() && (s.charAt(pos) >= '0' && s.charAt(pos) <= '9' || s.charAt(pos) == '.')) {
            pos++;
        }
        if (pos > start && pos < s.length() && s.charAt(pos) == 'E') {
            pos++;
            if (pos < s.length() && s.charAt(pos) == '-') {
                pos++;
            }
            while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                pos++;
            }
        }
        if (pos == start) {
            throw new IllegalArgumentException("number expected at " + pos);
        }
        // Throws NumberFormatException (an IllegalArgumentException) on "1.2.3" or "1E".
        return Double.parseDouble(s.substring(start, pos));
    }

    private boolean eat(char c) {
        if (pos < s.length() && s.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private static double finite(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            throw new IllegalArgumentException("no finite value");
        }
        return v;
    }
}
