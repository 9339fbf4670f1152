(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    function send(message) {
        window.location.href = 'yy://return/' + encodeURIComponent(JSON.stringify(message));
    }

    window.WebViewJavascriptBridge = {
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: data};
            if (callback) {
                message.callbackId = 'cb_' + (uniqueId++);
                callbacks[message.callbackId] = callback;
            }
            send(message);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        _handleMessageFromNative: function (message) {
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            var respond = function (data) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: data});
                }
            };
            if (handler) {
                handler(message.data, respond);
            }
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
