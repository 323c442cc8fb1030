/*
 * Runs speech-to-text through the iFlytek SpeechRecognizer and its RecognizerDialog, and passes
 * the recognised text to one onSpeekEndListener. init must run before startListening.
 * startListening sets the recognizer parameters from saved preferences, attaches the dialog
 * listener and opens the dialog. Each result piece is stored by its serial number, and the
 * listener receives all the text gathered so far, not only the new piece. clearResults empties
 * that store between sessions.
 */
package com.meldavel.cms.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordAudoUtils
{
    private SpeechRecognizer mIat;
    private RecognizerDialog mDialog;
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    /**
     * Insertion order is kept, so joining the values gives the pieces in the order they first
     * arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    
    private onSpeekEndListener listener; 

    /**
     * 转写是否可用
     * 
     * @return
     */
    public static boolean isAvailable(Context context)
    {
        // Creates a recognizer only to test it for null; the created object is not kept.
        return SpeechRecognizer.createRecognizer(context, null) == null ? false : true;
    }

    /**
     * 初始化方法
     * 
     * @param context
     */
    public void init(Context context)
    {
        // 初始化识别对象
        this.mIat = SpeechRecognizer.createRecognizer(context, null);
        // 初始化识别UI对象
        this.mDialog = new RecognizerDialog(context, null);
        // Preferences come from the file named com.iflytek.setting, and missing entries fall back
        // to the defaults given in setParameters.
        this.mSharedPreferences = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        this.mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * 开始监听
     */
    public void startListening()
    {
        this.setParameters();
        this.mDialog.setListener(recognizerDialogListener);
        this.mDialog.show();
        this.showToast("请开始说话");
    }

    /**
     * 清除历史数据
     */
    public void clearResults()
    {
        this.mIatResults.clear();
    }

    /**
     * 展示提示
     * 
     * @param mString
     */
    private void showToast(String mString)
    {
        this.mToast.setText(mString);
        this.mToast.show();
    }

    /**
     * Set audio parameters.
     */
    public void setParameters()
    {
        // 清空参数并设置引擎类型
        this.mIat.setParameter("params", null);
        this.mIat.setParameter("engine_type", "cloud");

        // 设置返回结果格式为json
        this.mIat.setParameter("result_type", "json");

        // Any preference value other than en_us selects Chinese and is passed on as the accent,
        // with mandarin as the default.
        String lag = this.mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us"))
        {
            // 设置语言
            this.mIat.setParameter("language", "en_us");
        }
        else
        {
            // 设置语言
            this.mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            this.mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        this.mIat.setParameter("vad_bos", this.mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        this.mIat.setParameter("vad_eos", this.mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        this.mIat.setParameter("asr_ptt", this.mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存格式和路径
        this.mIat.setParameter("audio_format", "wav");
        // Audio from each session is saved to one fixed file on external storage, so every session
        // writes to the same path.
        this.mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 听写监听器。
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener()
    {
        public void onResult(com.iflytek.cloud.RecognizerResult result, boolean isLast)
        {
            // isLast is ignored, so the listener is called for every piece, final or not.
            RecordAudoUtils.this.onResult2(result);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error)
        {
            RecordAudoUtils.this.showToast(error.getPlainDescription(true));
        }
    };

    /**
     * 解析识别结果并回调拼接后的文本
     * 
     * @param results
     *            识别结果（json格式）
     */
    private void onResult2(com.iflytek.cloud.RecognizerResult results)
    {
        String behindNewsResult = RecognizerResultParser.parse(results.getResultString());
        // 解析流水号
        String key = null;
        try
        {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is missing. If the JSON fails to parse, the
            // key stays null, and either key is still stored in the map.
            key = resultJson.optString("sn");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A piece whose sn is already present replaces the earlier text but keeps its place in the
        // order.
        this.mIatResults.put(key, behindNewsResult);
        StringBuffer resultBuffer = new StringBuffer();
        for (String behindKey : mIatResults.keySet())
        {
            resultBuffer.append(mIatResults.get(behindKey));
        }
        String result = resultBuffer.toString();
        if (null != this.listener)
        {
            this.listener.onSpeekListenetr(result);
        }
    }

    /**
     * 销毁
     */
    public void destroy()
    {
        // Does nothing if init was never called.
        if (this.mIat == null)
        {
            return;
        }
        this.mIat.cancel();
        this.mIat.destroy();
    }

    public void setListener(onSpeekEndListener list)
    {
        this.listener = list;
    }
    /**
     * 监听语音回调
     *
     */
    public interface onSpeekEndListener
    {
        /**
         * 成功回调
         * @param result
         */
        public void onSpeekListenetr(String result);
        
    }

}
