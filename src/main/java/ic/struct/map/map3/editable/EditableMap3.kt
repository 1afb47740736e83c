package ic.struct.map.map3.editable
