/*
 * Runs a standard four-function calculator screen: key taps build an expression string in a shared
 * buffer, shown in an input field the soft keyboard cannot edit. The equals key passes that string
 * to a static evaluator, which splits it into number and operator lists. It then reduces them
 * recursively, applying × and / before + and -. Each evaluated expression is appended to one
 * underscore-separated string in shared preferences. After every save that string is re-read to
 * rebuild the history list, and tapping an entry opens a dialog that can wipe it.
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
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.RecyclerViewHelper;
import com.yl.vlibrary.utils.SpManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class F_Standard extends VBaseFragment implements View.OnClickListener {
    /**
     * Holds the expression as typed, using '×' for multiplication and '/' for division; every key
     * handler edits it and then mirrors it into etResult.
     */
    StringBuffer sb = new StringBuffer();
    LinearLayout llKeyboard;
    EditText etResult;
    ImageView ivAdd;
    ImageView ivSubtract;
    ImageView iv7;
    ImageView iv8;
    ImageView iv4;
    ImageView iv5;
    ImageView iv1;
    ImageView iv2;
    ImageView iv0;
    ImageView ivRide;
    ImageView ivDivide;
    ImageView iv9;
    ImageView ivAc;
    ImageView iv6;
    ImageView ivDel;
    ImageView iv3;
    ImageView ivPoint;
    TextView tvResult;
    RecyclerView recyclerView;
    ImageView ivEq;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_standard;
    }

    /**
     * Views must be bound by initView before any other step here, because the resize and initRv
     * both touch fields it assigns.
     */
    @Override
    public void initData(View rootView) {
        initView(rootView);
        int[] screenSize = AppUtil.getScreenDispaly(getActivity());
        ViewGroup.LayoutParams layoutParams= llKeyboard.getLayoutParams();
        // Sets the height on the same params object held in layoutParams, so the following
        // setLayoutParams applies it; the height is 95% of the first value returned by
        // AppUtil.getScreenDispaly.
        llKeyboard.getLayoutParams().height = (int) (screenSize[0] * 0.95);
        llKeyboard.setLayoutParams(layoutParams);

        // TYPE_NULL keeps the system keyboard from opening, so the on-screen key views are the
        // only way to change the expression.
        etResult.setInputType(InputType.TYPE_NULL);

        // Shows any history stored in earlier sessions as soon as the screen opens.
        initRv();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_0){
            sb.append("0");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_1){
            sb.append("1");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_2){
            sb.append("2");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_3){
            sb.append("3");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_4){
            sb.append("4");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_5){
            sb.append("5");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_6){
            sb.append("6");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_7){
            sb.append("7");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_8){
            sb.append("8");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_9){
            sb.append("9");
            etResult.setText(sb.toString());
            refresh();
        }else if(v.getId() == R.id.iv_point){
            // On an empty buffer or after an operator the point is entered as "0.", because a
            // number segment starting with "." is rejected by the evaluator.
            if(sb.length() > 0 && "+-×/".indexOf(sb.charAt(sb.length() - 1)) < 0) {
                sb.append(".");
                etResult.setText(sb.toString());
            }else{
                sb.append("0.");
                etResult.setText(sb.toString());
            }
            refresh();
        }else if(v.getId() == R.id.iv_add){
            // Operators are ignored on an empty buffer and replace a trailing operator rather than
            // following it, so the buffer never starts with an operator or holds two in a row;
            // "7×" followed by + becomes "7+".
            if(sb.length() > 0) {
                String c =String.valueOf(sb.charAt(sb.length() - 1));
                if(c.equals("+") || c.equals("-") || c.equals("×") || c.equals("/")){
                    sb.setCharAt(sb.length() - 1,'+');
                    etResult.setText(sb.toString());
                }else{
                    sb.append("+");
                    etResult.setText(sb.toString());
                }
            }
        }else if(v.getId() == R.id.iv_subtract){
            if(sb.length() > 0) {
                String c =String.valueOf(sb.charAt(sb.length() - 1));
                if(c.equals("+") || c.equals("-") || c.equals("×") || c.equals("/")){
                    sb.setCharAt(sb.length() - 1,'-');
                    etResult.setText(sb.toString());
                }else{
                    sb.append("-");
                    etResult.setText(sb.toString());
                }
            }
        }else if(v.getId() == R.id.iv_ride){
            if(sb.length() > 0) {
                String c =String.valueOf(sb.charAt(sb.length() - 1));
                if(c.equals("+") || c.equals("-") || c.equals("×") || c.equals("/")){
                    sb.setCharAt(sb.length() - 1,'×');
                    etResult.setText(sb.toString());
                }else{
                    sb.append("×");
                    etResult.setText(sb.toString());
                }
            }
        }else if(v.getId() == R.id.iv_divide){
            if(sb.length() > 0) {
                String c =String.valueOf(sb.charAt(sb.length() - 1));
                if(c.equals("+") || c.equals("-") || c.equals("×") || c.equals("/")){
                    sb.setCharAt(sb.length() - 1,'/');
                    etResult.setText(sb.toString());
                }else{
                    sb.append("/");
                    etResult.setText(sb.toString());
                }
            }
        }else if(v.getId() == R.id.iv_ac){
            // Clears the buffer and both texts, so the next keys start a new expression.
            if(sb.length() > 0) {
                sb.setLength(0);
                etResult.setText("");
            }
            tvResult.setText("");
        }else if(v.getId() == R.id.iv_del){
            // Removes one character; on an already empty buffer it only blanks both text views.
            if(sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
                etResult.setText(sb.toString());
                refresh();
            }else {
                etResult.setText("");
                tvResult.setText("");
            }
        }else if(v.getId() == R.id.iv_eq){
            calculateResult();
        }
    }

    /**
     * Without an operator the buffer is shown unchanged as the result and nothing is recorded;
     * otherwise the expression is evaluated, shown, and saved to history.
     */
    private void calculateResult() {
        if(contains(sb)) {
            int c = first(sb);
            // first gives the index of the earliest operator, so children is everything after it;
            // for "5+" it is empty and the error text is shown, though the record is still saved
            // with result "0".
            String children = sb.substring(c + 1);
            String result="0";
            if(children.length() > 0) {
                StringBuffer sbc = new StringBuffer();
                sbc.append(sb.toString());
                etResult.setText(sbc.toString());
                // Any later empty segment is caught by the evaluator: for "1+2+" the last segment
                // is "" and Float.valueOf fails, so the input-error string is returned.
                String evaluated=saveNumber_Symbol(sbc.toString());
                // Only decimal results are trimmed: "1/4" divides at scale 11 to "0.25000000000",
                // drops zeros to "0.25", and "8/4" goes from "2.00000000000" to "2.". Its trailing
                // point is then removed. The error strings contain no "." and are left as they
                // are.
                if(evaluated.contains(".")){
                    while (evaluated.endsWith("0")){
                        evaluated=evaluated.substring(0,evaluated.length()-1);
                    }
                    if(evaluated.endsWith(".")){
                        evaluated=evaluated.substring(0,evaluated.length()-1);
                    }
                }
                tvResult.setText(evaluated);
                result = evaluated;
            }else{
                tvResult.setText("错误！");
            }
            saveRecord(etResult.getText().toString(),result);
        }else{
            tvResult.setText(sb.toString());
        }
    }

    /**
     * History lives in one preference string under "calculator_record", each entry
     * "expression=result", entries joined by "_"; the first entry is written without a leading
     * separator.
     */
    private void saveRecord(String content,String result) {
        SharedPreferences sp = SpManager.startRead(getActivity(), LConstant.SP_NAME);
        String s = sp.getString("calculator_record", "");
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(s)){
            sb.append(s+"_"+content+"="+result);
        }else{
            sb.append(content+"="+result);
        }

        SharedPreferences.Editor edit = SpManager.startWrite(getActivity(), LConstant.SP_NAME);
        edit.putString("calculator_record", sb.toString());
        edit.commit();

        // Rebuilds the list right away so the new entry appears at the bottom.
        initRv();

    }

    /**
     * Re-reads the whole history string and builds a new adapter on every call; with no stored
     * entries the list is hidden.
     */
    private void initRv() {
        SharedPreferences sp = SpManager.startRead(getActivity(), LConstant.SP_NAME);
        String s = sp.getString("calculator_record", "");
        String[] records = new String[0];
        if(!TextUtils.isEmpty(s)){
            if(s.contains("_")){
                records = s.split("_");
            }else{
                records = new String[]{s};
            }
        }

        List<String> strings = new ArrayList<>();
        if(records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                strings.add(records[i]);
            }
        }

        if(strings.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            RecordAdapter adapter = new RecordAdapter(R.layout.cal_item_calculator_record);
            RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, adapter);
            adapter.setNewData(strings);
            adapter.loadMoreEnd();
            // Entries are stored oldest first, so scrolling to the last position shows the newest
            // calculation.
            recyclerView.scrollToPosition(strings.size() - 1);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any entry opens the same non-cancellable dialog; its success callback blanks
                    // the stored history and rebuilds, which then hides the list.
                    CalculaterHistoryDialog dialog = new CalculaterHistoryDialog(getActivity(), "calculator_record", new CalculaterHistoryDialog.Listener() {
                        @Override
                        public void success() {
                            SharedPreferences.Editor edit = SpManager.startWrite(getActivity(), LConstant.SP_NAME);
                            edit.putString("calculator_record", "");
                            edit.commit();
                            initRv();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        }else{
            recyclerView.setVisibility(View.GONE);
        }
    }

    private double init(double result, StringBuffer sb, char symble) {
        if(!contains(sb)){
            double s = Double.parseDouble(sb.toString());
            if(symble == '+'){
                result += s;
                LogK.e("result += " + result);
            }
        }else{
            int c = first(sb);
            char first = sb.charAt(c);
            StringBuffer children = new StringBuffer();
            children.append(sb.substring(c + 1));
            Double.parseDouble(children.substring(0, c));
            init(result, children, first);
        }
        return 0;
    }

    /**
     * True if the buffer holds any of the four operator characters anywhere.
     */
    private boolean contains(StringBuffer sb){
        if(sb.toString().contains("+") || sb.toString().contains("-") || sb.toString().contains("×") || sb.toString().contains("/")){
            return true;
        }
        return false;
    }

    /**
     * Returns the smallest index among the first +, -, × and /, or 0 for an empty buffer; for
     * "12-3+4" the minus at 2 wins over the plus at 4.
     */
    private int first(StringBuffer sb) {
        int c = 0;
        // 99999 marks an operator that is absent, so it never wins the minimum while a real index
        // exists.
        int jiaA = 99999;
        int jianA = 99999;
        int cheA = 99999;
        int chuA = 99999;
        if(sb.length() > 0) {
            if(sb.toString().contains("+")) {
                jiaA = sb.indexOf("+");
            }
            if(sb.toString().contains("-")) {
                jianA = sb.indexOf("-");
            }
            if(sb.toString().contains("×")) {
                cheA = sb.indexOf("×");
            }
            if(sb.toString().contains("/")) {
                chuA = sb.indexOf("/");
            }

            int jiaMin = jiaA < jianA ? jiaA : jianA;
            int cheDiv = cheA < chuA ? cheA : chuA;
            c = jiaMin < cheDiv ? jiaMin : cheDiv;
        }
        return c;
    }


    /**
     *计算公式结果,公式中只能包含数字和+ - × /
     *@param number_symbol 需要计算的公式
     *@return 计算结果或错误提示
     */
    public static String saveNumber_Symbol(String number_symbol){
        // Stays null if the loop never reaches "$"; since "$" is always appended, the loop always
        // ends through that branch or an early error return.
        String result=null;
        //判断是否含有"$",因程序中会加$做为标识,如果输入的字符串里有$视为错误输入
        if(number_symbol.contains("$")){
            return "输入有误!";
        }
        number_symbol+="$";//在公式末尾加上"$"作为结束标志
        char[] array=number_symbol.toCharArray();//拆分字符
        List<String> chars = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        StringBuilder data=new StringBuilder();
        // Digits and points pile up in data until an operator or the end marker closes the
        // segment, so "12+3" yields datas [12, 3] and chars [+]; datas always ends one longer than
        // chars.
        for(char a:array){
            String segment=data.toString();//避免执行多次转换
            if(a=='+'||a=='-'||a=='×'||a=='/'){//判断字符
                chars.add(String.valueOf(a));//添加字符
                if(isErrorNumber(segment)){//判断是否为有效数字
                    return "输入有误!";//无效则结束执行
                }
                datas.add(segment);//添加进集合
                data.delete(0,data.length());//清空字符

            }else if(a=='$'){//到达结束标志时判断最后一段数字是否有效
                if(isErrorNumber(segment)){//判断是否为有效数字
                    return "输入有误!";//无效则结束执行
                }
                datas.add(data.toString());//在最后把拼接的一段数字添加进去数字的集合
                result=calculationOrder(chars, datas);//把chars和datas两个集合传给calculationOrder算结果
                break;

            }else{
                data.append(a);//将数字拼接成一个数
            }
        }
        return result;
    }

    /**
     *判断数字是否无效:以"."开头、含有数字和运算符以外的字符或不能转换成数字时为无效
     *@param num 需要判断的数字
     *@return true表示无效
     */
    public static boolean isErrorNumber(String num) {
        //无效数据的总称
        boolean errorNumber=false;
        // Rejects ".5", since the segment must start with a digit.
        if(num.startsWith(".")){//该数字不能以"."开头
            return true;
        }
        //完整校验
        char[] nums = num.toCharArray();
        for(char ns : nums){
            if((42<=ns&&ns<=43)||(45<=ns&&ns<=57)){//只允许* + - . /和0~9
                continue;
            }else{
                errorNumber=true;
                break;
            }
        }
        if(!errorNumber){//根据结果进一步判断
            //能转成数字则为有效数字
            try{
                // Parsing is the final check, catching an empty segment or a double point such as
                // "1.2.3", which pass the character filter.
                Float.valueOf(num);
                errorNumber=false;
            }catch(NumberFormatException e){//转换报错则为无效数字
                errorNumber=true;
            }
        }
        return errorNumber;
    }



    /**
     *计算公式
     *@param chars 封装的运算符
     *@param datas 封装的数据
     *@return 计算结果
     */
    public static String calculationOrder(List<String> chars,List<String> datas) {
        // Each call applies one operator through calcuResult, which calls back here until chars is
        // empty and datas holds the single result. For "2+3×4" the × step turns datas into [2,
        // 12], then + leaves [14].
        if(0<chars.size()){//若还有运算公式
            int index_mul=chars.indexOf("×");//乘
            int index_div=chars.indexOf("/");//除
            // Whichever of × and / comes first is applied first, giving them equal rank ahead of +
            // and -; for "8/2×3" the division runs first, giving 4 then 12.
            if((-1!=index_mul&&-1!=index_div&&index_div<index_mul)||(chars.contains("/")&&!chars.contains("×"))){//"/"在"×"前或只有"/"时,先进行"/"运算
                if(calcuResult("/", chars, datas).equals("0不能做除数")){
                    return "0不能做除数";
                }
            }else if((-1!=index_mul&&-1!=index_div&&index_mul<index_div)||(chars.contains("×")&&!chars.contains("/"))){//"×"在"/"前或只有"×"时,先进行"×"运算
                if(calcuResult("×", chars, datas).equals("0不能做除数")){
                    return "0不能做除数";
                }
            }else if(0<chars.size()){//无"×""/"时按顺序运算
                if(calcuResult(chars.get(0), chars, datas).equals("0不能做除数")){
                    return "0不能做除数";
                }
            }
        }
        // After a divide-by-zero this is skipped, so the error string is returned in place of a
        // number.
        return datas.get(0);
    }


    /**
     *根据公式算出结果
     *@param symbol 运算用的符号
     *@param chars 封装的运算符
     *@param datas 封装的数据
     *@return 计算结果
     */
    public static String calcuResult(String symbol,List<String> chars,List<String> datas){

        // indexOf picks the first occurrence, which keeps equal-rank operators in left-to-right
        // order.
        int i=chars.indexOf(symbol);//获取该运算符索引

        BigDecimal a = new BigDecimal(datas.get(i));//运算符前面的数字
        BigDecimal b = new BigDecimal(datas.get(i+1));//运算符后面的数字

        // A zero divisor such as "0" or "0.0" stops the whole calculation with the divide-by-zero
        // text before divide could throw.
        if("/".equals(symbol)&&0==Double.parseDouble(datas.get(i+1))){//除数不能为0
            return "0不能做除数";
        }

        String resultString="";//运算结果

        switch(symbol){

            case "+":
            // Any symbol that matches no case falls through to addition.
            default:
                resultString=a.add(b).toPlainString();//相加
                break;
            case "-":
                resultString=a.subtract(b).toPlainString();//相减
                break;
            case "×":
                resultString=a.multiply(b).toPlainString();//相乘
                break;
            case "/":
                // Quotients keep 11 decimal places rounded half up, so 1/3 gives "0.33333333333";
                // calculateResult later trims trailing zeros.
                resultString=a.divide(b, 11, RoundingMode.HALF_UP).toPlainString();//相除,保留小数点后11位
                break;
        }

        // Collapses the pair into one value: the left operand's slot takes the result, then the
        // operator and the right operand are dropped, keeping datas one longer than chars.
        datas.set(i, resultString);//将运算结果放进数组(覆盖运算符前面的数字)
        chars.remove(i);//将运算用的符号移除(用过一次就要移除)
        datas.remove(i+1);//移除运算符后面的数字
        //递归计算
        return calculationOrder(chars, datas);
    }
    /**
     * Binds every view from the layout and routes all key taps to onClick, which tells them apart
     * by view id.
     */
    private void initView(View rootView) {
        llKeyboard = rootView.findViewById(R.id.ll_keyboard);
        etResult = rootView.findViewById(R.id.et_result);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivSubtract = rootView.findViewById(R.id.iv_subtract);
        iv7 = rootView.findViewById(R.id.iv_7);
        iv8 = rootView.findViewById(R.id.iv_8);
        iv4 = rootView.findViewById(R.id.iv_4);
        iv5 = rootView.findViewById(R.id.iv_5);
        iv1 = rootView.findViewById(R.id.iv_1);
        iv2 = rootView.findViewById(R.id.iv_2);
        iv0 = rootView.findViewById(R.id.iv_0);
        ivRide = rootView.findViewById(R.id.iv_ride);
        ivDivide = rootView.findViewById(R.id.iv_divide);
        iv9 = rootView.findViewById(R.id.iv_9);
        ivAc = rootView.findViewById(R.id.iv_ac);
        iv6 = rootView.findViewById(R.id.iv_6);
        ivDel = rootView.findViewById(R.id.iv_del);
        iv3 = rootView.findViewById(R.id.iv_3);
        ivPoint = rootView.findViewById(R.id.iv_point);
        ivEq = rootView.findViewById(R.id.iv_eq);
        tvResult = rootView.findViewById(R.id.tv_result);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        ivAdd.setOnClickListener(this);
        ivSubtract.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv0.setOnClickListener(this);
        ivRide.setOnClickListener(this);
        ivDivide.setOnClickListener(this);
        iv9.setOnClickListener(this);
        ivAc.setOnClickListener(this);
        iv6.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        iv3.setOnClickListener(this);
        ivPoint.setOnClickListener(this);
        ivEq.setOnClickListener(this);
    }

    private void refresh() {
    }
}
