// 调用 .ajax 动作（cmd在地址中，其它参数以表单提交）：返回文本（FrameworkFilter以GBK写出）；403（未登录）转到登录页，其它错误提示其消息
function ajax(url, params) {
  return fetch(url, { method: 'POST', body: new URLSearchParams(params || {}) }).then(function (r) {
    return r.arrayBuffer().then(function (b) {
      var t = new TextDecoder('gbk').decode(b);
      if (r.status == 403) { location.href = t; throw new Error(t); }
      if (!r.ok) { try { t = JSON.parse(t).message; } catch (e) {} alert(t); throw new Error(t); }
      return t;
    });
  });
}
function json(url, params) { return ajax(url, params).then(JSON.parse); }
function arg(name) { return new URLSearchParams(location.search).get(name); }
function esc(s) { var d = document.createElement('div'); d.textContent = s == null ? '' : s; return d.innerHTML; }
