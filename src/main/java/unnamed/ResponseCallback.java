/*
 * Computes the Type a response is parsed into. A result type read from the callback becomes the
 * single type argument of the raw form of this instance's generic superclass, and ResponseBody is
 * used when no type is found.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 通用的结果回调接口,在其中对泛型进行解析
 *
 */
public abstract class ResponseCallback<T extends ApiResult<R>, R> implements TypeSource<T> {
    public ResultCallback<R> callback;

    public ResponseCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }
    
    public ResultCallback getCallback() {
        return callback;
    }

    /**
     * 返回当前ResponseCallback的泛型
     */
    @Override
    public Type getType() {
        Type type = null;
        // Without a callback, the type stays null and falls back to ResponseBody below.
        if (callback != null)
            if ((List.class.isAssignableFrom(TypeUtils.rawClassAt(callback.getRawType(), 0))) || (Map.class.isAssignableFrom(TypeUtils.rawClassAt(callback.getRawType(), 0)))) {//List或者Map
                // For a List or Map result, the callback's full type is kept, which preserves its
                // element types.
                type = callback.getType();
            } else if (CacheResult.class.isAssignableFrom(TypeUtils.rawClassAt(callback.getRawType(), 0))) {//CacheResult<M>
                // For a CacheResult result, only its first type argument is used; for example,
                // CacheResult<User> gives User.
                type = TypeUtils.typeArgumentAt(callback.getType(), 0);
            } else {//普通M
                // In every other case, the raw class at index 0 of the callback's type is used.
                type = TypeUtils.rawClassAt(callback.getType(), 0);
            }
        if (type == null) type = ResponseBody.class;
        //本类的类型
        final Type thisType = TypeUtils.genericSuperclassOf(getClass());
        //与本类相关联的类型
        final Type owner = (thisType instanceof ParameterizedType ? ((ParameterizedType) thisType).getRawType() : thisType);
        //创建泛型
        return $Gson$Types.newParameterizedTypeWithOwner(null, owner, type);
    }
}
