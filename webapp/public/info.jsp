<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>提示</title>
</head>
<body>
<p>您的请求已经被处理，请不要在2秒钟内进行重复提交!</p>
</body>
</html>
