/*
 * Turns taps on an on-screen scientific keypad into an expression string, evaluates it and keeps a
 * history of results. Every key goes to onClick, which looks at the last character of the shared
 * field mathNow, appends a token only where it fits and copies the string to etResult. The equals
 * key runs eq(), which closes unmatched brackets, hands the text with precision and angle_metric
 * to ScienceCalculator.cal, shows the answer in tvResult and sets equal_flag. While that flag is
 * set, the digit, point, constant, bracket and function keys (all but the square and cube keys)
 * empty mathNow first, whereas the four operator keys only clear the flag and so continue from the
 * shown result. Each finished calculation is appended to one '_'-joined SharedPreferences string,
 * which initRv splits back into the history list.
 */
package com.yl.calculator.calculator;

import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.calculator.R;
import com.yl.calculator.calculator.his.CalculaterHistoryDialog;
import com.yl.calculator.calculator.his.RecordAdapter;
import com.yl.calculator.calculator.util.ScienceCalculator;
import com.yl.calculator.utils.AppUtil;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the click listener of every key, so all input passes through
 * onClick, and the expression is kept in mathNow rather than read back from etResult.
 */
public class F_Science extends VBaseFragment implements View.OnClickListener {
    //数学科学计算器
    private final int DEG = 0, RAD = 1;
    private int angle_metric = DEG;//角度单位选择
    /**
     * Shows the expression being built; onClick and eq() overwrite it with mathNow after every
     * change.
     */
    EditText etResult;
    LinearLayout llKeyboard;
    RecyclerView recyclerView;
    /**
     * Shows the evaluated answer or the error text; AC and DEL also write the current expression
     * into it.
     */
    TextView tvResult;
    /**
     * Each of these key views is looked up and bound to onClick in initView.
     */
    ImageView ivSin, ivCos, ivTan, ivX2, ivX3, ivLg, ivLn, ivPercentage, ivSqrt, ivSqrtN, iv1X,
            iv7, iv8, iv9, iv4, iv5, iv6, iv1, iv2, iv3, iv0, ivPoint2, ivPi, ivBracketLeft, ivBracketRight, ivFactorial, ivE,
            ivAc, ivDel, ivAdd, ivSubtract, ivRide, ivDivide, ivEq2;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_science;
    }

    /**
     * initView must run first because every later step uses the views it assigns, and initRv must
     * come after it so recyclerView is set when saved history is loaded.
     */
    @Override
    public void initData(View view) {
        initView(view);
        // The keyboard's height is set to 55% of the second value returned by getScreenDispaly;
        // for example 2000 gives 1100, with the cast dropping any fraction.
        int[] screenDispaly = AppUtil.getScreenDispaly(getActivity());
        ViewGroup.LayoutParams layoutParams = llKeyboard.getLayoutParams();
        layoutParams.height = (int) (screenDispaly[1] * 0.55);
        llKeyboard.setLayoutParams(layoutParams);
        // TYPE_NULL keeps the system soft keyboard from editing the field, so only the on-screen
        // keys change the expression.
        etResult.setInputType(InputType.TYPE_NULL);
        initTvPast();
        initNumBtns();
        initBaseOpers();
        initScienceOpers();
        initDegRad();
        initPrecisionPicker();
        initThreeFunctions();
        initBaseCalculatorFunction();
        // Loads any history saved in earlier sessions so the list is shown as soon as the fragment
        // opens.
        initRv();
    }

    public void initTvPast() {
        etResult.setText("");
    }

    public void initNumBtns() {
    }

    public void initBaseOpers() {
    }

    public void initScienceOpers() {
    }

    public void initDegRad() {
    }

    public void initPrecisionPicker() {
    }

    public void initThreeFunctions() {
    }

    public void initBaseCalculatorFunction() {
    }

    /**
     * Dispatches on the id of the tapped key. A key pressed where its token doesn't fit leaves
     * mathNow unchanged instead of showing an error, and the display is still refreshed from
     * mathNow.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_sin) {
            // After an equals, a function key starts a new expression instead of attaching to the
            // shown result.
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // A function may open the expression or follow an operator or '('; for example "2+"
            // becomes "2+sin(", while "2" stays "2" because a digit is not an accepted
            // predecessor.
            if (mathNow.length() == 0) {
                mathNow += "sin(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "sin(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_cos) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow += "cos(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "cos(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_tan) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow += "tan(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "tan(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_lg) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                // The lg key writes the token "log(", which is the text ScienceCalculator.cal
                // receives for this function.
                mathNow += "log(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "log(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_ln) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow += "ln(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "ln(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_x2) {
            // equal_flag is left alone here, so after an equals a result such as "5" becomes "5^2"
            // and can be evaluated again; the power may follow a digit, ')', e or π only.
            if (mathNow.length() > 0) {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || tmp == ')' || tmp == 'e' || tmp == 'π') {
                    mathNow += "^2";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_x3) {
            if (mathNow.length() > 0) {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || tmp == ')' || tmp == 'e' || tmp == 'π') {
                    mathNow += "^3";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_percentage) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // On an empty string or after an operator the key writes "1/100"; after a digit or ')'
            // it divides the preceding term, so "50" becomes "50/100". After '(' nothing is added.
            if (mathNow.length() == 0) {
                mathNow += "1/100";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp)) {
                    mathNow += "1/100";
                }
                if (isNum(tmp) || tmp == ')') {
                    mathNow += "/100";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_bracket_left) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // After a digit, π or e the bracket is joined with an implied multiplication when the
            // string has no '(' yet, so "3" becomes "3×("; after an operator or ')' a plain "(" is
            // added.
            if (mathNow.length() == 0) {
                mathNow += "(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp)) {
                    mathNow += "(";
                } else {
                    if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e') {
                        if (hasLeftBracket(mathNow) == false) {
                            mathNow += "×(";
                        } else {
                            mathNow += "(";
                        }
                    } else if (mathNow.charAt(mathNow.length() - 1) == ')') {
                        mathNow += "(";
                    }
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_bracket_right) {
            //如果已经完成了一次运算，清空计算器
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // With nothing to close (an empty string, or no '(' before a number) the key adds
            // nothing.
            if (mathNow.length() != 0) {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp)) {
                    mathNow += ")";
                } else {
                    if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e') {
                        if (hasLeftBracket(mathNow)) {
                            mathNow += ")";
                        }
                    } else if (mathNow.charAt(mathNow.length() - 1) == ')') {
                        mathNow += ")";
                    }
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_sqrt) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // After a digit an implied multiplication is inserted, so "2" becomes "2×√("; after an
            // operator or '(' only "√(" is added.
            if (mathNow.length() == 0) {
                mathNow += "√(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "√(";
                }
                if (isNum(tmp)) {
                    mathNow += "×√(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_sqrt_n) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // Any non-digit last character, including ')', lets "√(" be added; after a digit the
            // key writes 'n' instead, and the digit keys accept 'n' as a predecessor, so 3, this
            // key, then 8 gives "3n8", whose meaning is left to ScienceCalculator.
            if (mathNow.length() == 0) {
                mathNow += "√(";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (!isNum(tmp)) {
                    mathNow += "√(";
                } else {
                    mathNow += "n";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_1_x) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // On an empty string the key writes "1/" with no bracket; after an operator or '(' it
            // writes "1/(", and after a digit "×1/(" as in "4×1/(".
            if (mathNow.length() == 0) {
                mathNow += "1/";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "1/(";
                }
                if (isNum(tmp)) {//3可以变成3(...)
                    mathNow += "×1/(";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_factorial) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // Because equal_flag empties mathNow first, a factorial can't be applied to a
            // just-computed result; the key then does nothing.
            if (mathNow.length() != 0) {
                if (isNum(mathNow.charAt(mathNow.length() - 1))) {//只接受12!这样的形式
                    mathNow += "!";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_e) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // e may open the expression or follow an operator or '(', never a digit, so "2e" can't
            // be typed directly.
            if (mathNow.length() == 0) {
                mathNow += "e";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "e";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_7) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // A digit may follow another digit, an operator, '(', '.', or 'n'; after ')', π, e or
            // '!' it is ignored, so "π" followed by 7 stays "π".
            if (mathNow.length() == 0) {
                mathNow = mathNow + "7";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "7";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_8) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "8";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "8";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_9) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "9";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "9";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_ac) {
            // equal_flag is not touched here; with mathNow already empty, the next key clears
            // nothing that matters.
            mathNow = "";
            etResult.setText("");
            tvResult.setText(mathNow);
        } else if (id == R.id.iv_del) {
            // Removes one character, so a multi-character token such as "sin(" takes four presses
            // to remove; tvResult is overwritten with the shortened expression.
            if (mathNow.length() != 0) {
                mathNow = mathNow.substring(0, mathNow.length() - 1);
                etResult.setText(mathNow);
                tvResult.setText(mathNow);
            }
        } else if (id == R.id.iv_4) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "4";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "4";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_5) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "5";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "5";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_6) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "6";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "6";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_add) {
            // Plus and minus may open the expression or follow '(' as a sign, as in "(-3", but not
            // another operator, so "2+" followed by minus stays "2+"; clearing only the flag lets
            // "5" from a result become "5+".
            if (mathNow.length() == 0) {
                mathNow += "+";
            } else {
                if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == ')' || mathNow.charAt(mathNow.length() - 1) == '(' || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e' || mathNow.charAt(mathNow.length() - 1) == '!') {
                    mathNow += "+";
                }
            }
            etResult.setText(mathNow);
            equal_flag = 0;
        } else if (id == R.id.iv_subtract) {
            if (mathNow.length() == 0) {
                mathNow += "-";
            } else {
                if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == ')' || mathNow.charAt(mathNow.length() - 1) == '(' || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e' || mathNow.charAt(mathNow.length() - 1) == '!') {
                    mathNow += "-";
                }
            }
            etResult.setText(mathNow);
            equal_flag = 0;
        } else if (id == R.id.iv_1) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "1";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "1";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_2) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "2";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "2";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_3) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            if (mathNow.length() == 0) {
                mathNow = mathNow + "3";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isNum(tmp) || isOper(tmp) || tmp == '(' || tmp == '.' || tmp == 'n') {
                    mathNow += "3";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_ride) {
            // Multiply and divide need a left operand, so they are ignored on an empty string or
            // after '(' or another operator; the '×' written here is the same character isOper
            // recognizes.
            if (mathNow.length() != 0) {
                if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == ')' || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e' || mathNow.charAt(mathNow.length() - 1) == '!') {
                    mathNow += "×";
                }
            }
            etResult.setText(mathNow);
            equal_flag = 0;
        } else if (id == R.id.iv_divide) {
            if (mathNow.length() != 0) {
                if (isNum(mathNow.charAt(mathNow.length() - 1)) || mathNow.charAt(mathNow.length() - 1) == ')' || mathNow.charAt(mathNow.length() - 1) == 'π' || mathNow.charAt(mathNow.length() - 1) == 'e' || mathNow.charAt(mathNow.length() - 1) == '!') {
                    mathNow += "/";
                }
            }
            etResult.setText(mathNow);
            equal_flag = 0;
        } else if (id == R.id.iv_0) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // Zero guards against leading zeros: a lone "0" stays "0", a lone other digit such as
            // "5" becomes "50", and a lone non-digit such as "-" gets nothing.
            if (mathNow.length() == 0) {
                mathNow = mathNow + "0";
            } else if (this.mathNow.length() == 1) {
                if (this.mathNow.charAt(0) == '0') {
                    this.mathNow = "" + this.mathNow;
                } else {
                    if (isNum(this.mathNow.charAt(0))) {
                        this.mathNow += "0";
                    }
                }
            } else {
                // With two or more characters a zero is added unless the last character is '0' and
                // the one before it is not a digit, so "10" becomes "100" but "3+0" stays "3+0".
                if (isNum(this.mathNow.charAt(this.mathNow.length() - 2)) || this.mathNow.charAt(this.mathNow.length() - 1) != '0') {
                    this.mathNow += "0";
                } else {
                    this.mathNow = "" + this.mathNow;
                }
            }
            etResult.setText(mathNow);
        } else if (id == R.id.iv_point2) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // On an empty string or after an operator the point comes with a leading zero ("2+"
            // becomes "2+0."); after a digit only "." is added, and after anything else nothing.
            if (mathNow.length() == 0) {
                mathNow += "0.";
            } else {
                if (isOper(mathNow.charAt(mathNow.length() - 1))) {
                    mathNow += "0.";
                } else {
                    if (isNum(mathNow.charAt(mathNow.length() - 1))) {
                        mathNow += ".";
                    } else {
                        mathNow = "" + mathNow;
                    }
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_pi) {
            if (equal_flag == 1) {
                mathNow = "";
                equal_flag = 0;
            }
            // π follows the same placement rule as e: at the start, after an operator or after
            // '('.
            if (mathNow.length() == 0) {
                mathNow += "π";
            } else {
                char tmp = mathNow.charAt(mathNow.length() - 1);
                if (isOper(tmp) || tmp == '(') {
                    mathNow += "π";
                }
            }
            etResult.setText(mathNow);

        } else if (id == R.id.iv_eq2) {
            eq();
        }
    }

    private ScienceCalculator scienceCalculator = new ScienceCalculator();//科学计算器内核
    private int equal_flag = 0;//如果按了等号，flag变为一，如果下次计算时按了数字，则此flag为1则清空计算器界面

    /**
     * Counts '(' and ')' over the whole string, appends the difference in ')' so "sin(30" becomes
     * "sin(30)" and "((2" becomes "((2))", then evaluates. Extra ')' are left as they are because
     * the loop runs only while the difference is positive. Any exception only shows the error text
     * in tvResult; equal_flag is not set and no record is saved.
     */
    private void eq() {
        int openCount = 0, closeCount = 0, i;
        try {
            for (i = 0; i < mathNow.length(); i++) {
                if (mathNow.charAt(i) == '(') {
                    openCount++;
                }
                if (mathNow.charAt(i) == ')') {
                    closeCount++;
                }
            }
            // 自动补全缺少的右括号
            for (int j = openCount - closeCount; j > 0; j--) {
                mathNow += ")";
            }
            // The balanced expression is written back to etResult first, so the saved record and
            // the display include the added brackets.
            etResult.setText(mathNow);
            mathPast = "\n" + mathNow;
            double result = scienceCalculator.cal(mathNow, precision, angle_metric);
            // cal returning Double.MAX_VALUE is treated as its failure signal and shown as the
            // error text.
            if (result == Double.MAX_VALUE) {
                mathNow = "错误！";
            } else {
                mathNow = String.valueOf(result);
                // String.valueOf always yields at least three characters here, so the
                // two-character look-back is in range; a whole result such as 4.0 becomes "4",
                // while 0.5 stays "0.5".
                if (mathNow.charAt(mathNow.length() - 2) == '.'
                        && mathNow.charAt(mathNow.length() - 1) == '0') {
                    mathNow = mathNow.substring(0, mathNow.length() - 2);
                }
            }
            // mathPast ends up holding a newline, the balanced expression, '=' and the shown
            // result.
            mathPast +="="+mathNow;
            tvResult.setText(mathNow);
            equal_flag = 1;
            // The record uses the texts as displayed, i.e. the bracket-completed expression and
            // the formatted result.
            saveRecord(etResult.getText().toString(),tvResult.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
            tvResult.setText("错误！");
        }
    }

    /**
     * Appends "text=result" to the stored history string, joining with '_' unless the store is
     * empty; for example "1+1=2" plus ("2×3", "6") becomes "1+1=2_2×3=6". commit() writes
     * synchronously, so the initRv call right after reads the new entry.
     */
    private void saveRecord(String text, String result) {
        SharedPreferences read = SpManager.startRead(getActivity(), LConstant.SP_NAME);
        String calculator_record2 = read.getString("calculator_record2", "");
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(calculator_record2)) {
            stringBuffer.append(calculator_record2 + "_" + text + "=" + result);
        } else {
            stringBuffer.append(text + "=" + result);
        }
        SharedPreferences.Editor write = SpManager.startWrite(getActivity(), LConstant.SP_NAME);
        write.putString("calculator_record2", stringBuffer.toString());
        write.commit();
        initRv();
    }

    private void initRv() {
        SharedPreferences read = SpManager.startRead(getActivity(), LConstant.SP_NAME);
        String str = read.getString("calculator_record2", "");
        String[] split = new String[0];
        if (!TextUtils.isEmpty(str)) {
            // A single record has no '_', so it becomes a one-element array; an empty store leaves
            // a zero-length array and the list is hidden.
            if (str.contains("_")) {
                split = str.split("_");
            } else {
                split = new String[]{str};
            }
        }
        List<String> recordList = new ArrayList<>();
        if (split != null) {
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    recordList.add(split[i]);
                }
            }
        }
        if (recordList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is created on every refresh, so each call rebuilds the list and its
            // click listener from the stored string alone.
            RecordAdapter adapter = new RecordAdapter(R.layout.cal_item_calculator_record);
            RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, adapter);
            adapter.setNewData(recordList);
            adapter.loadMoreEnd();
            // Records are appended in order, so the last position is the newest calculation and
            // the list scrolls there.
            recyclerView.scrollToPosition(recordList.size() - 1);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping any row opens the history dialog for the same preference key; when
                    // it reports success the stored string is blanked and initRv runs again, which
                    // hides the list because no records remain.
                    CalculaterHistoryDialog dialog = new CalculaterHistoryDialog(getActivity(), "calculator_record2", new CalculaterHistoryDialog.Listener() {
                        @Override
                        public void success() {
                            SharedPreferences.Editor write = SpManager.startWrite(getActivity(), LConstant.SP_NAME);
                            write.putString("calculator_record2", "");
                            write.commit();
                            initRv();
                        }
                    });
                    // Neither an outside touch nor the back key dismisses the dialog, so it closes
                    // only through its own controls.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 以下isNum、isOper用于简单判断
     */
    private boolean isNum(char ch) {
        // Linear scan of the ten digit characters: '7' breaks the loop at i = 7 and returns true,
        // while 'π' runs i to 10 and returns false.
        char[] num = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        int i = 0;
        for (; i < 10; i++) {
            if (num[i] == ch) {
                break;
            }
        }
        if (i != 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only '+', '-', '×' and '/' count; '(' is not an operator, which is why many key branches
     * test it separately, and a leading '-' counts, so a function key may follow it.
     */
    private boolean isOper(char ch) {
        char[] oper = {'+', '-', '×', '/'};
        int i = 0;
        for (; i < 4; i++) {
            if (oper[i] == ch) {
                break;
            }
        }
        if (i != 4) {
            return true;
        } else {
            return false;
        }
    }

    /**查看是否有（
     */
    private boolean hasLeftBracket(String mathNow) {
        // True if a '(' appears anywhere in the string, open or already closed; i stops at the
        // first '(' and equals the length only when there is none, so "2×(3)" gives true.
        int i = 0;
        for (; i < mathNow.length(); i++) {
            if (mathNow.charAt(i) == '(') {
                break;
            }
        }
        if (i != mathNow.length()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * mathNow is the single copy of the expression being edited; every key branch rewrites it and
     * then copies it to etResult, and after an equals it holds the formatted result.
     */
    private String mathPast = "", mathNow = "";
    /**
     * Passed with every evaluation as the second argument of ScienceCalculator.cal, which decides
     * how it is applied.
     */
    private int precision = 11;

    /**
     * All view fields stay null until this runs, which is why initData calls it before anything
     * else.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        etResult = view.findViewById(R.id.et_result);
        tvResult = view.findViewById(R.id.tv_result);
        ivSin = view.findViewById(R.id.iv_sin);
        ivCos = view.findViewById(R.id.iv_cos);
        ivTan = view.findViewById(R.id.iv_tan);
        ivX2 = view.findViewById(R.id.iv_x2);
        ivX3 = view.findViewById(R.id.iv_x3);
        ivPercentage = view.findViewById(R.id.iv_percentage);
        ivSqrt = view.findViewById(R.id.iv_sqrt);
        ivSqrtN = view.findViewById(R.id.iv_sqrt_n);
        iv1X = view.findViewById(R.id.iv_1_x);
        iv7 = view.findViewById(R.id.iv_7);
        iv8 = view.findViewById(R.id.iv_8);
        iv9 = view.findViewById(R.id.iv_9);
        iv4 = view.findViewById(R.id.iv_4);
        iv5 = view.findViewById(R.id.iv_5);
        iv6 = view.findViewById(R.id.iv_6);
        iv1 = view.findViewById(R.id.iv_1);
        iv2 = view.findViewById(R.id.iv_2);
        iv3 = view.findViewById(R.id.iv_3);
        iv0 = view.findViewById(R.id.iv_0);
        ivPoint2 = view.findViewById(R.id.iv_point2);
        ivPi = view.findViewById(R.id.iv_pi);
        ivLg = view.findViewById(R.id.iv_lg);
        ivLn = view.findViewById(R.id.iv_ln);
        ivBracketLeft = view.findViewById(R.id.iv_bracket_left);
        ivBracketRight = view.findViewById(R.id.iv_bracket_right);
        ivFactorial = view.findViewById(R.id.iv_factorial);
        ivE = view.findViewById(R.id.iv_e);
        ivAc = view.findViewById(R.id.iv_ac);
        ivDel = view.findViewById(R.id.iv_del);
        ivAdd = view.findViewById(R.id.iv_add);
        ivSubtract = view.findViewById(R.id.iv_subtract);
        ivRide = view.findViewById(R.id.iv_ride);
        ivDivide = view.findViewById(R.id.iv_divide);
        ivEq2 = view.findViewById(R.id.iv_eq2);
        llKeyboard = view.findViewById(R.id.ll_keyboard);

        // Every key shares the fragment's single onClick, which tells them apart by view id.
        ivSin.setOnClickListener(this);
        ivCos.setOnClickListener(this);
        ivTan.setOnClickListener(this);
        ivX2.setOnClickListener(this);
        ivX3.setOnClickListener(this);
        ivLg.setOnClickListener(this);
        ivLn.setOnClickListener(this);
        ivPercentage.setOnClickListener(this);
        ivSqrt.setOnClickListener(this);
        ivSqrtN.setOnClickListener(this);
        iv1X.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv9.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv0.setOnClickListener(this);
        ivPoint2.setOnClickListener(this);
        ivPi.setOnClickListener(this);
        ivBracketLeft.setOnClickListener(this);
        ivBracketRight.setOnClickListener(this);
        ivFactorial.setOnClickListener(this);
        ivE.setOnClickListener(this);
        ivAc.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivSubtract.setOnClickListener(this);
        ivRide.setOnClickListener(this);
        ivDivide.setOnClickListener(this);
        ivEq2.setOnClickListener(this);
    }

}
