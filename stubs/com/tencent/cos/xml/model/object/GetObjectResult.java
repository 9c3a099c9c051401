package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/** Stand-in for the Tencent COS XML SDK's GetObjectResult. */
public class GetObjectResult extends CosXmlResult {
}
