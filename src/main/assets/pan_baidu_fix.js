// Injected into the Baidu cloud page by BaiduYunActivity: a tap on a video file of the list hands its
// path to the app (window.message.receiveMessage) instead of opening the site's own player.
function fixHTML() {
    if (window.panFixed) {
        return;
    }
    window.panFixed = true;
    document.addEventListener('click', function (event) {
        var node = event.target;
        while (node && node !== document) {
            var path = node.getAttribute && (node.getAttribute('data-path') || pathOf(node.getAttribute('href')));
            if (path && /\.(mp4|mkv|avi|rmvb|flv|mov|wmv|ts|m4v|3gp)$/i.test(path)) {
                event.preventDefault();
                var img = node.querySelector ? node.querySelector('img') : null;
                window.message.receiveMessage(JSON.stringify({
                    path: path, type: 'M3U8_AUTO_480', imgUrl: img ? img.src : ''
                }));
                return;
            }
            node = node.parentNode;
        }
    }, true);
}

function pathOf(href) {
    var match = href && /[?&#]path=([^&]*)/.exec(href);
    return match ? decodeURIComponent(match[1]) : null;
}
