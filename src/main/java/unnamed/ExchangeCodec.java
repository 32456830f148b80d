package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Sink;

/**
 * 将请求写为HTTP消息，并读取HTTP响应
 *
 */

public interface ExchangeCodec {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * value.
     */
    int DISCARD_STREAM_TIMEOUT_MILLIS = 100;

    /**
     * 获取request的body
     *
     * @param request 请求
     * @param contentLength 内容长度
     * @return body
     */
    Sink createRequestBody(Request request, long contentLength);

    /**
     * 将HTTP请求头写入底层输出
     */
    void writeRequestHeaders(Request request) throws IOException;

    /** 刷新请求已写入的数据 */
    void flushRequest() throws IOException;

    /** 完成请求的写入 */
    void finishRequest() throws IOException;

    /**
     * 读取并返回请求的响应头
     * @param expectContinue 是否期待“100-continue”中间响应
     * @throws java.io.IOException
     */
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    /** 获取响应的body */
    ResponseBody openResponseBody(Response response) throws IOException;

    void cancel();
}
