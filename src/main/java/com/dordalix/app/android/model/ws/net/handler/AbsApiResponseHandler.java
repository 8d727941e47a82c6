/*
 * Turns request messages into callback calls on the thread of the Looper the handler was created
 * on. A message with CODE_REQUEST_START ends in onStartRequest, and one with CODE_REQUEST_FINISH
 * carries a MessageResponse and ends in onSuccessResponse or onFailureResponse; other codes reach
 * only the base Handler. A handler may wrap another, which sees each message first, so listeners
 * can be chained. SimpleApiResponseHandler supplies empty callbacks, so a subclass overrides only
 * the success hook.
 */
package com.dordalix.app.android.model.ws.net.handler;

import android.os.Handler;
import android.os.Message;

import com.dordalix.app.android.model.ws.net.ApiResponseCallback;
import com.dordalix.app.android.model.ws.net.MessageResponse;

public abstract class AbsApiResponseHandler extends Handler implements ApiResponseCallback {

    /**
     * Optional inner handler; its handleMessage runs directly and synchronously, before this
     * handler's own dispatch.
     */
    AbsApiResponseHandler mHandler;

    public AbsApiResponseHandler(){
        this(null);
    }

    public AbsApiResponseHandler(AbsApiResponseHandler handler){
        mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        if(mHandler != null)
            mHandler.handleMessage(msg);
        switch(msg.what) {
            case CODE_REQUEST_START:
                handleStartRequest();
                break;
            case CODE_REQUEST_FINISH:
                handleResponse(msg);
                break;
        }
        super.handleMessage(msg);
    }

    public void handleStartRequest(){
        startRequest();
    }

    public void handleResponse(Message msg){
        // The cast requires msg.obj to be a MessageResponse or null; null becomes a failure whose
        // text includes the message's description.
        MessageResponse response = (MessageResponse)msg.obj;
        if(response == null){
            onFailureResponse("Message with no object associated at " + msg.toString());
        }
        else if(response.isError()){
            onFailureResponse(response.getError());
        }else {
            onSuccessResponse(response.getData());
        }
    }

    public Message obtainMessageHandler(int what, int arg1, int arg2, Object obj){
        // Targets this handler, so calling sendToTarget on the result delivers it to handleMessage
        // here.
        return Message.obtain(this, what, arg1, arg2, obj);
    }

    public static final int CODE_REQUEST_START = 100;
    public static final int CODE_REQUEST_FINISH = 101;
    public void failureResponse(String error){
        onFailureResponse(error);
    }

    public void startRequest() {
        onStartRequest();
    }

    public void successResponse(Object data) {
        onSuccessResponse(data);
    }

    public static class SimpleApiResponseHandler extends AbsApiResponseHandler {

        public SimpleApiResponseHandler(){}

        public SimpleApiResponseHandler(AbsApiResponseHandler handler) {
            super(handler);
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccessResponse(Object data) {
            doOnSuccessResponse(data);
        }

        @Override
        public void onFailureResponse(String error) {

        }

        public void doOnSuccessResponse(Object data) {

        }
    }
}
