[
  {"tenquangcao": "app", "idquangcao": "app-id-0001"},
  {"tenquangcao": "banner", "idquangcao": "banner-unit-0002"},
  {"tenquangcao": "fullscreen", "idquangcao": "fullscreen-unit-0003"},
  {"tenquangcao": "gap", "idquangcao": 60000}
]
